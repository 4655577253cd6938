/*
 * Binds the empty-message text view to the category list fragment after the base game-list
 * bindings, and clears that field again on reset after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameCategoryListFragment$$ViewInjector<T extends GameCategoryListFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'mNoMsgTxt'");
    target.mNoMsgTxt = finder.castView(view, R.id.tv_empty_msg, "field 'mNoMsgTxt'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mNoMsgTxt = null;
  }
}
