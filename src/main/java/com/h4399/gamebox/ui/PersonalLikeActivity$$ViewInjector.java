/*
 * Connects the like screen's three required views to the activity: the title bar, the radio group
 * of tabs and the pager. The pager is found by the container id. reset sets all three fields to
 * null.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.GBViewPager;
import com.h4399.gamebox.views.TitleBar;

public class PersonalLikeActivity$$ViewInjector<T extends PersonalLikeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.gr_tab, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.gr_tab, "field 'mTabs'");
    // In this layout the container id refers to the pager, not to a frame for a single fragment.
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
