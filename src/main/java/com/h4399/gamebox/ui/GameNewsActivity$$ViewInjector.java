/*
 * Binds GameNewsActivity's title bar field to the view with id action_topbar, and clears that
 * field on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameNewsActivity$$ViewInjector<T extends com.h4399.gamebox.ui.GameNewsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
