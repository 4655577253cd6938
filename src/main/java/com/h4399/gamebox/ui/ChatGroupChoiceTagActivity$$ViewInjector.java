/*
 * Binds ChatGroupChoiceTagActivity's title bar to its mTopBar field from a view source, and sets
 * that field back to null on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class ChatGroupChoiceTagActivity$$ViewInjector<T extends ChatGroupChoiceTagActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  /**
   * Drops the bound view reference held by the activity.
   */
  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
