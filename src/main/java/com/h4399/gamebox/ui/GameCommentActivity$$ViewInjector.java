/*
 * Binds the comment screen's views and click handlers for GameCommentActivity through ButterKnife.
 * inject looks up each required view in source, casts it into the matching field of target, and
 * wires the issue button and the back area to the activity's methods. reset clears the view fields
 * again.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GameCommentActivity$$ViewInjector<T extends com.h4399.gamebox.ui.GameCommentActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.tv_topbar_title, "field 'mTopBarTitle'");
        view = finder.findRequiredView(source, R.id.rb_comment_star, "field 'mRatingBar'");
        target.mRatingBar = finder.castView(view, R.id.rb_comment_star, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.tv_comment_msg, "field 'mCommentMsg'");
        target.mCommentMsg = finder.castView(view, R.id.tv_comment_msg, "field 'mCommentMsg'");
        view = finder.findRequiredView(source, R.id.et_game_comment, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.et_game_comment, "field 'mContent'");
        // One lookup serves both the mIssueBtn field and the click handler. The description string
        // only labels the lookup in the error ButterKnife raises when the view is missing.
        view = finder.findRequiredView(source, R.id.btn_comment_isuue, "field 'mIssueBtn' and method 'onIssueClick'");
        target.mIssueBtn = finder.castView(view, R.id.btn_comment_isuue, "field 'mIssueBtn'");
        // Clicks pass through ButterKnife's debouncing listener before they reach the activity's
        // onIssueClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            target.onIssueClick();
          }
        });
        view = finder.findRequiredView(source, R.id.sl_input_zone, "field 'mInputZone'");
        target.mInputZone = finder.castView(view, R.id.sl_input_zone, "field 'mInputZone'");
        // ll_comment_back has no field; it is looked up only to attach the back-click listener,
        // which is why reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_comment_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            target.onBackClick();
          }
        });
      }

  /**
   * Only the field references are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mRatingBar = null;
    target.mCommentMsg = null;
    target.mContent = null;
    target.mIssueBtn = null;
    target.mInputZone = null;
  }
}
