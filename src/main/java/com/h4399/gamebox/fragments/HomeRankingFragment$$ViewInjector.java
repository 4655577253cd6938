/*
 * Binds HomeRankingFragment's tab strip and view pager through ButterKnife, on top of what the
 * base injector binds, and nulls both fields on reset.
 */
package com.h4399.gamebox.fragments;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;

public class HomeRankingFragment$$ViewInjector<T extends HomeRankingFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each label names the target field in the error raised when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tabs_gamelist, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.tabs_gamelist, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_gamelist, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_gamelist, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
