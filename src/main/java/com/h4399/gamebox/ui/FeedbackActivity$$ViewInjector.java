/*
 * Binds the view with id action_topbar into FeedbackActivity.mTopBar through ButterKnife, failing
 * if the view is absent or of the wrong type, and clears that reference again in reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = (TitleBar) finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
