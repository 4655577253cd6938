/*
 * Binds ActivityListActivity's title bar: inject finds the required activity_list_titlebar view,
 * casts it and stores it in mTitleBar, failing if it is missing; reset sets the field back to
 * null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class ActivityListActivity$$ViewInjector<T extends ActivityListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_list_titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.activity_list_titlebar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
