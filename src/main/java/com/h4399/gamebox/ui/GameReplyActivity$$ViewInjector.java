/*
 * Binds the reply screen's views to GameReplyActivity: inject looks up each required view by id,
 * casts it into the matching field, and hooks the issue button and back area to onIssueClick and
 * onBackClick through debouncing click listeners. reset nulls the view fields again.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GameReplyActivity$$ViewInjector<T extends GameReplyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the view passed as source.
    view = finder.findRequiredView(source, R.id.ll_comment_state, "field 'mCommentState'");
    target.mCommentState = finder.castView(view, R.id.ll_comment_state, "field 'mCommentState'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.tv_topbar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.et_game_comment, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.et_game_comment, "field 'mReply'");
    view = finder.findRequiredView(source, R.id.btn_comment_isuue, "field 'mIssueBtn' and method 'onIssueClick'");
    target.mIssueBtn = finder.castView(view, R.id.btn_comment_isuue, "field 'mIssueBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIssueClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sl_input_zone, "field 'mInputZone'");
    target.mInputZone = finder.castView(view, R.id.sl_input_zone, "field 'mInputZone'");
    // The back area gets only a click handler and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_comment_back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mCommentState = null;
    target.mTopBarTitle = null;
    target.mReply = null;
    target.mIssueBtn = null;
    target.mInputZone = null;
  }
}
