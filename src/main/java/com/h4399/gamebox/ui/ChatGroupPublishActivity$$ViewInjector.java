/*
 * Binds ChatGroupPublishActivity's title bar to mTopBar by its id from a view source, failing if
 * it is missing, and clears the field on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class ChatGroupPublishActivity$$ViewInjector<T extends ChatGroupPublishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
