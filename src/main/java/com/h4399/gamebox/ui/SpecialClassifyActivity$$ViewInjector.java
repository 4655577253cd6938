/*
 * Binds SpecialClassifyActivity's mTopBar field to the view with id action_topbar, failing when
 * that view is absent; reset clears the field.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SpecialClassifyActivity$$ViewInjector<T extends com.h4399.gamebox.ui.SpecialClassifyActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
