/*
 * Binds the title bar of a ServerActivity: inject finds the view with id action_topbar in the
 * source and stores it, cast to TitleBar, in the target's mTitleBar field. reset sets that field
 * back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ServerActivity$$ViewInjector<T extends ServerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
