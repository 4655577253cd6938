/*
 * ButterKnife injector for AlbumCommentListActivity: inject finds the required title bar view by
 * id and casts it into mTitleBar; reset sets that field back to null.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class AlbumCommentListActivity$$ViewInjector<T extends com.h4399.gamebox.ui.AlbumCommentListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
  }
}
