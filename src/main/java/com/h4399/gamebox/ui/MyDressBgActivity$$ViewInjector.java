/*
 * Binds the action_topbar view from a source into the dress-background activity's mTitleBar, and
 * sets that field to null again on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class MyDressBgActivity$$ViewInjector<T extends MyDressBgActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup throws if the id is absent, with the field name in the message.
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
