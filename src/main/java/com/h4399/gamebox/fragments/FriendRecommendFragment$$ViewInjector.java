/*
 * Binds the empty-state layout and the list view into FriendRecommendFragment after the base
 * binder runs, and clears both again in reset. No click listeners are set here; taps on rows reach
 * the fragment through its adapter callbacks.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FriendRecommendFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.FriendRecommendFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mEmptyLayout = null;
        target.mListView = null;
    }
}
