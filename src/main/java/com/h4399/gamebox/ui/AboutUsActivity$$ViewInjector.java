/*
 * Binds AboutUsActivity's views. inject looks up the title bar and the version text by id, fails
 * if either is absent, then casts them and assigns them to the activity's fields. It also wires
 * the QQ-join row's click to onJoinQQGroup. reset clears only the two field references and leaves
 * the row's click listener in place.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_aboutus_version, "field 'versionNameTxt'");
    target.versionNameTxt = finder.castView(view, R.id.tv_aboutus_version, "field 'versionNameTxt'");
    // The row is not stored on the activity; only its click reaches it, through the library's
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.ll_join_qq, "method 'onJoinQQGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onJoinQQGroup();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
    target.versionNameTxt = null;
  }
}
