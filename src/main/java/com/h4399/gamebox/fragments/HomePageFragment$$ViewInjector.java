/*
 * Binds HomePageFragment's view pager and sliding tabs with ButterKnife after the base injector
 * has bound its own views, and clears both again on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.CompatibleViewPager;

public class HomePageFragment$$ViewInjector<T extends HomePageFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails at once when the layout lacks view_pager or sliding_tabs, and
    // castView gives the field its declared type; the label names the field in that error.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (CompatibleViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabs'");
    target.mSlidingTabs = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabs'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields in reset means the fragment no longer holds references to the old views.
    target.mViewPager = null;
    target.mSlidingTabs = null;
  }
}
