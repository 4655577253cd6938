/*
 * ButterKnife binder that first runs the base class bindings, then finds the pager and radio group
 * of TarentoRankingFragment by id and casts them into its fields. reset clears both fields.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class TarentoRankingFragment$$ViewInjector<T extends TarentoRankingFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The description string names the field in the error raised when the id is missing from
        // the view.
        view = finder.findRequiredView(source, R.id.vp_tarento, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_tarento, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.stl_tarento, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.stl_tarento, "field 'mTabs'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mViewPager = null;
        target.mTabs = null;
    }
}
