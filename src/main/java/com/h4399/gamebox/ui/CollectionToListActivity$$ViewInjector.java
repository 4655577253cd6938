package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

// Generated code from Butter Knife. Do not modify!
public class CollectionToListActivity$$ViewInjector<T extends com.h4399.gamebox.ui.CollectionToListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks action_topbar.
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  /**
   * Drops the view reference so the activity no longer holds it after reset.
   */
  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
