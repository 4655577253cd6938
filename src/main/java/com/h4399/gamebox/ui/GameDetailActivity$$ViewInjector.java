/*
 * Binds the views of the game detail layout to fields of a GameDetailActivity, wires click
 * handlers to them, and clears those fields again. inject looks up each id with findRequiredView,
 * converts it to the field's type with castView and assigns it straight to the target. For the
 * clickable ids it also attaches a DebouncingOnClickListener that forwards the click to a method
 * on the target. reset nulls the same twenty fields that inject assigned, so the target keeps no
 * view references afterwards.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

/**
 * The fields are assigned directly, so every injected field on GameDetailActivity must be visible
 * from this package. The type parameter lets the same binder serve subclasses of the activity.
 */
public class GameDetailActivity$$ViewInjector<T extends com.h4399.gamebox.ui.GameDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * finder decides how ids are resolved inside source, for example an activity window or a view.
   * findRequiredView throws when an id is missing, and the description string names the field or
   * method in that error. A layout without one of these ids therefore fails here, not later with a
   * null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each castView must follow the
    // findRequiredView that loaded the same id.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.action_topbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.sv_game_detail_content, "field 'mStickyNavLayout'");
    target.mStickyNavLayout = finder.castView(view, R.id.sv_game_detail_content, "field 'mStickyNavLayout'");
    view = finder.findRequiredView(source, R.id.rl_stickNav_header, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.rl_stickNav_header, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.iv_game_detail_icon, "field 'mIconImage'");
    target.mIconImage = finder.castView(view, R.id.iv_game_detail_icon, "field 'mIconImage'");
    view = finder.findRequiredView(source, R.id.tv_game_detail_name, "field 'mGameNameText'");
    target.mGameNameText = finder.castView(view, R.id.tv_game_detail_name, "field 'mGameNameText'");
    view = finder.findRequiredView(source, R.id.tv_game_detail_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.tv_game_detail_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.tv_game_detail_type, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.tv_game_detail_type, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.stickNav_sliding_tabs, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.stickNav_sliding_tabs, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.iv_game_detail_favorite, "field 'favoriteIcon'");
    target.favoriteIcon = finder.castView(view, R.id.iv_game_detail_favorite, "field 'favoriteIcon'");
    view = finder.findRequiredView(source, R.id.stickNav_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.stickNav_vp, "field 'mViewPager'");
    // One lookup serves both the field and the click handler. That is why the description names
    // both, even though the listener below calls showCommentTab.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mCommentNum' and method 'onCommentClick'");
    target.mCommentNum = finder.castView(view, R.id.tv_comment, "field 'mCommentNum'");
    // The debouncing listener filters rapid repeated clicks before doClick runs. Its view argument
    // p0 is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showCommentTab();
        }
      });
    // The intro and ranking tab headers follow the same pattern as the comment header: a field
    // plus a listener that switches the pager page.
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'mIntro' and method 'onIntroClick'");
    target.mIntro = finder.castView(view, R.id.tv_intro, "field 'mIntro'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showIntroTab();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'mRanking' and method 'onRankingClick'");
    target.mRanking = finder.castView(view, R.id.tv_ranking, "field 'mRanking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showRankingTab();
        }
      });
    // The three tab underline views are kept as plain View, so they are stored without castView.
    view = finder.findRequiredView(source, R.id.tab_line_intro, "field 'mLineIntro'");
    target.mLineIntro = view;
    view = finder.findRequiredView(source, R.id.tab_line_comment, "field 'mLineComment'");
    target.mLineComment = view;
    view = finder.findRequiredView(source, R.id.tab_line_ranking, "field 'mLineRanking'");
    target.mLineRanking = view;
    // The three vote counters get a field and a listener each. The voteGood, voteBad and
    // voteBroken methods add their own double-click and already-voted checks on top of this
    // debounce.
    view = finder.findRequiredView(source, R.id.tv_good, "field 'mGood' and method 'onGoodClick'");
    target.mGood = finder.castView(view, R.id.tv_good, "field 'mGood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voteGood();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_not_good, "field 'mBad' and method 'onBadClick'");
    target.mBad = finder.castView(view, R.id.tv_not_good, "field 'mBad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voteBad();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_not_play, "field 'mBroken' and method 'onNotPlayClick'");
    target.mBroken = finder.castView(view, R.id.tv_not_play, "field 'mBroken'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voteBroken();
        }
      });
    // The play button, chat container and favorite container get only a listener and no field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_play_game, "method 'onClickPlayGame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.playGame();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_game_detail_chat_container, "method 'onChatGroupClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openChatGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game_detail_favorite_container, "method 'onFavoriteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openCollection();
        }
      });
  }

  /**
   * This only drops the field references. Listeners already attached to the views stay on them.
   */
  @Override public void reset(T target) {
    target.progressLayout = null;
    target.mTitleBar = null;
    target.mStickyNavLayout = null;
    target.mTopView = null;
    target.mIconImage = null;
    target.mGameNameText = null;
    target.mTimeText = null;
    target.mTypeText = null;
    target.slidingTabLayout = null;
    target.favoriteIcon = null;
    target.mViewPager = null;
    target.mCommentNum = null;
    target.mIntro = null;
    target.mRanking = null;
    target.mLineIntro = null;
    target.mLineComment = null;
    target.mLineRanking = null;
    target.mGood = null;
    target.mBad = null;
    target.mBroken = null;
  }
}
