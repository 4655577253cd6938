/*
 * Binds the tv_empty view of a ChatGroupThreadListFragment to its mEmpty field after the parent
 * injector has bound the inherited fields, and clears that field again on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ChatGroupThreadListFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.ChatGroupThreadListFragment>
    extends com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Unlike an optional lookup, this fails when the layout has no tv_empty view.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.tv_empty, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmpty = null;
  }
}
