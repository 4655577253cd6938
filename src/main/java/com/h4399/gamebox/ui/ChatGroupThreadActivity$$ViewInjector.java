/*
 * Binds the view with id action_topbar to the target activity's mTopBar field on inject, and sets
 * that field back to null on reset so the activity stops holding the view.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

// Generated code from Butter Knife. Do not modify!
public class ChatGroupThreadActivity$$ViewInjector<T extends com.h4399.gamebox.ui.ChatGroupThreadActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
