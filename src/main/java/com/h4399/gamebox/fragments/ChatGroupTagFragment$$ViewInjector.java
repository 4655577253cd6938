/*
 * Fills the tag fragment's header, tab and pager fields from the required views after the parent
 * binder runs, and wires the play-game button to onClickPlayGame. reset clears the same nine
 * fields after the parent clears its own. Each lookup fails with the quoted field name if the
 * layout lacks that id.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class ChatGroupTagFragment$$ViewInjector<T extends ChatGroupTagFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.image_kind_icon, "field 'mKindIcon'");
    target.mKindIcon = finder.castView(view, R.id.image_kind_icon, "field 'mKindIcon'");
    view = (View) finder.findRequiredView(source, R.id.txt_kind_name, "field 'mKindName'");
    target.mKindName = finder.castView(view, R.id.txt_kind_name, "field 'mKindName'");
    view = (View) finder.findRequiredView(source, R.id.txt_thread_count, "field 'mThreadCount'");
    target.mThreadCount = finder.castView(view, R.id.txt_thread_count, "field 'mThreadCount'");
    // The same view serves as the mPlayGame field and as the click source, so one lookup covers
    // both.
    view = (View) finder.findRequiredView(source, R.id.btn_tag_playgame, "field 'mPlayGame' and method 'onClickPlayGame'");
    target.mPlayGame = finder.castView(view, R.id.btn_tag_playgame, "field 'mPlayGame'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // double tap opens the game detail once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickPlayGame();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.stickNav_sliding_tabs, "field 'mKindsView'");
    target.mKindsView = finder.castView(view, R.id.stickNav_sliding_tabs, "field 'mKindsView'");
    view = (View) finder.findRequiredView(source, R.id.stl_kind_list, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.stl_kind_list, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.stickNav_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.stickNav_vp, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.chat_group_tag_content, "field 'mStickyNavLayout'");
    target.mStickyNavLayout = finder.castView(view, R.id.chat_group_tag_content, "field 'mStickyNavLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_stickNav_header, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.rl_stickNav_header, "field 'mTopView'");
  }

  /**
   * Only fields are cleared; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mKindIcon = null;
    target.mKindName = null;
    target.mThreadCount = null;
    target.mPlayGame = null;
    target.mKindsView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStickyNavLayout = null;
    target.mTopView = null;
  }
}
