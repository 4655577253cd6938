/*
 * Binds InteractionRankingFragment's views once its layout exists. inject first runs the parent
 * binder. It then looks up the game list and the check-more container by id, casts them into the
 * target's fields, and wires the load-more text to onLoadMoreClick. reset runs the parent reset
 * and then clears both fields, so no views are held after unbinding.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class InteractionRankingFragment$$ViewInjector<T extends InteractionRankingFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rl_check_more, "field 'mCheckMore'");
        target.mCheckMore = finder.castView(view, R.id.rl_check_more, "field 'mCheckMore'");
        // The load-more view is not kept in a field; it is looked up only to attach the click
        // handler, and findRequiredView fails the binding if it is absent.
        view = finder.findRequiredView(source, R.id.tv_load_more, "method 'onLoadMoreClick'");
        // A debouncing listener keeps rapid repeat taps from calling onLoadMoreClick several times
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoadMoreClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mListView = null;
        target.mCheckMore = null;
    }
}
