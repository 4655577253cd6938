/*
 * ButterKnife binder that first runs the base class bindings, then finds the tab strip and pager
 * of WelfareFragment by id, failing if either is absent, and casts them into its fields. reset
 * sets both back to null.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class WelfareFragment$$ViewInjector<T extends WelfareFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The description string names the field in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.tabs_gamelist, "field 'mSlidingTabLayout'");
        target.mSlidingTabLayout = finder.castView(view, R.id.tabs_gamelist, "field 'mSlidingTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_gamelist, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_gamelist, "field 'mViewPager'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
