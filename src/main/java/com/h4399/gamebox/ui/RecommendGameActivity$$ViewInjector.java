/*
 * Binds three required views of the recommended-games screen to the target's fields through
 * ButterKnife's Finder: the progress layout, the load-more list and the title bar. Reset nulls the
 * same three fields.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class RecommendGameActivity$$ViewInjector<T extends com.h4399.gamebox.ui.RecommendGameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mProgressLayout = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.mGameListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_gamelist, "field 'mGameListView'"), R.id.lv_gamelist, "field 'mGameListView'");
    target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'"), R.id.action_topbar, "field 'mTitleBar'");
  }

  /**
   * Drops every view reference that inject set, so the target no longer holds the old views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.mProgressLayout = null;
    target.mGameListView = null;
    target.mTitleBar = null;
  }
}
