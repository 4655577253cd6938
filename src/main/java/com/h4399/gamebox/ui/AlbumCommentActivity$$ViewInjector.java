/*
 * ButterKnife injector for AlbumCommentActivity: inject finds the title bar and comment input by
 * id in the source and casts them into the target's fields, failing on a missing view with a
 * message naming the field; reset clears both references.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class AlbumCommentActivity$$ViewInjector<T extends com.h4399.gamebox.ui.AlbumCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_album_comment, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.et_album_comment, "field 'mCommentEt'");
  }

  @Override public void reset(T target) {
    target.mTitleBar = null;
    target.mCommentEt = null;
  }
}
