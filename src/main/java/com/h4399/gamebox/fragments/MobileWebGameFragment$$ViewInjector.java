/*
 * Binds the two injected views of MobileWebGameFragment, the game list view and the swipe refresh
 * layout, and clears them on reset. In both steps the base injector handles its own fields first.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class MobileWebGameFragment$$ViewInjector<T extends MobileWebGameFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the field when the id is missing from the
        // source view, so both views must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mListView = null;
        target.mRefreshLayout = null;
    }
}
