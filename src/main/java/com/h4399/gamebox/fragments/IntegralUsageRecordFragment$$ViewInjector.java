/*
 * Binds the no-usage-record text view on top of the base list bindings. inject finds and casts it
 * after the base inject, and reset nulls it after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class IntegralUsageRecordFragment$$ViewInjector<T extends IntegralUsageRecordFragment> extends BaseGameListFragment$$ViewInjector<T>  {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_no_usage_record,"field 'mNoMsg'");
        target.mNoMsg = (TextView) finder.castView(view, R.id.tv_no_usage_record, "field 'mNoMsg'");
    }

    @Override public void reset(T target) {
        super.reset(target);
        target.mNoMsg = null;
    }
}
