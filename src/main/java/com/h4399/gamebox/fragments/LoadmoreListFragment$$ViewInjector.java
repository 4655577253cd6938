/*
 * Binds LoadmoreListFragment's list view. inject runs the parent binder, finds lv_gamelist
 * (failing if it is absent) and casts it into mListView. reset runs the parent reset and clears
 * the field.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class LoadmoreListFragment$$ViewInjector<T extends LoadmoreListFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mListView = null;
    }
}
