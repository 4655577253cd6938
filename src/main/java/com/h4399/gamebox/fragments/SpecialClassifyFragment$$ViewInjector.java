/*
 * Binds the tab strip and view pager of SpecialClassifyFragment after the base bindings. Both
 * views are required, so a layout lacking either id fails at bind time, and reset sets both fields
 * back to null once the view is torn down.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.FixedViewPager;

public class SpecialClassifyFragment$$ViewInjector<T extends SpecialClassifyFragment> extends BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.stl_tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.stl_tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.fvp_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fvp_viewpager, "field 'mViewPager'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mTabs = null;
    target.mViewPager = null;
  }
}
