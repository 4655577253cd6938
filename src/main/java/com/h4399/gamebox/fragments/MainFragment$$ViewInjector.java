/*
 * Binds MainFragment's pager and bottom radio group. inject runs the parent binder, then finds
 * view_pager and radio_group, failing if either is missing, and casts them into the target's
 * fields. reset runs the parent reset and clears both.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class MainFragment$$ViewInjector<T extends MainFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mViewPager = null;
        target.mRadioGroup = null;
    }
}
