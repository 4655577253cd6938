/*
 * Fills the fragment's mEmpty field with the required tv_empty view after the parent binder has
 * bound its own views, and clears the field again on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ChatGroupRecommendThreadFragment$$ViewInjector<T extends ChatGroupRecommendThreadFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks tv_empty, and the quoted text names the field in
    // that failure.
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.tv_empty, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmpty = null;
  }
}
