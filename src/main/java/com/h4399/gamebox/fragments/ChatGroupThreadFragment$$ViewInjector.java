/*
 * Binds the fragment's progress bar, content container and input zone from the layout after the
 * base class binds its own views, and nulls the same three fields in reset. ButterKnife's
 * findRequiredView throws if an id is missing from the inflated view, so each id here must exist
 * in the fragment's layout.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ChatGroupThreadFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.ChatGroupThreadFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.rl_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.ll_input_zone, "field 'mInputZone'");
    target.mInputZone = finder.castView(view, R.id.ll_input_zone, "field 'mInputZone'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mProgressBar = null;
    target.mContent = null;
    target.mInputZone = null;
  }
}
