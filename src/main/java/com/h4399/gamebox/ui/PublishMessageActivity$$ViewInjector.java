/*
 * Binds the screen's title bar view to the target's mTopBar field through ButterKnife's Finder,
 * failing with the field's name when the view is missing, and sets the field back to null on
 * reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class PublishMessageActivity$$ViewInjector<T extends com.h4399.gamebox.ui.PublishMessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mTopBar = finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'"), R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
