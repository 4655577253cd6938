/*
 * Binds GamePKRankingFragment's fields to views by resource id, after the base class has done its
 * own binding. Each lookup is required. The three tab labels also get debounced click listeners
 * that call the fragment's onPKItemClick, onScoreItemClick and onWinItemClick. reset calls the
 * base reset and then nulls every field it bound.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GamePKRankingFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.GamePKRankingFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the description string names
   * the field in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.stl_pk_tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.stl_pk_tabs, "field 'mTabs'");
    // The same view reference is cast into the field and then given the listener, so the click
    // handler is attached to exactly the bound TextView.
    view = finder.findRequiredView(source, R.id.tv_tabs_pk, "field 'mTabsPK' and method 'onPKItemClick'");
    target.mTabsPK = finder.castView(view, R.id.tv_tabs_pk, "field 'mTabsPK'");
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the fragment
    // method.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPKItemClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tabs_score, "field 'mTabsScore' and method 'onScoreItemClick'");
    target.mTabsScore = finder.castView(view, R.id.tv_tabs_score, "field 'mTabsScore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onScoreItemClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tabs_win, "field 'mTabsWin' and method 'onWinItemClick'");
    target.mTabsWin = finder.castView(view, R.id.tv_tabs_win, "field 'mTabsWin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onWinItemClick();
        }
      });
    view = finder.findRequiredView(source, R.id.vp_pk, "field 'mPKViewPager'");
    target.mPKViewPager = finder.castView(view, R.id.vp_pk, "field 'mPKViewPager'");
  }

  /**
   * Nulling the fields stops the fragment from holding views after they are released.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mTabs = null;
    target.mTabsPK = null;
    target.mTabsScore = null;
    target.mTabsWin = null;
    target.mPKViewPager = null;
  }
}
