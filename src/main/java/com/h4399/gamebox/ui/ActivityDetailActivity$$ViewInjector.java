/*
 * Binds ActivityDetailActivity's title bar: inject finds the required view by id, casts it and
 * stores it in mTitleBar, failing if it is missing; reset sets the field back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ActivityDetailActivity$$ViewInjector<T extends ActivityDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
