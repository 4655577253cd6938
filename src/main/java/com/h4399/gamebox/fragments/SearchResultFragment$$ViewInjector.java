/*
 * Binds SearchResultFragment's view fields to views in its inflated layout, wires the
 * change-hot-word button to its click method, and releases them all again in reset. inject lets
 * the base injector bind the inherited fields first. Each id is then looked up with
 * findRequiredView, which fails with the quoted field description when the id is absent. castView
 * then fails the same way when the view's type doesn't match the field.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class SearchResultFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.SearchResultFragment>
        extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first so inherited fields are bound before this class's own;
        // reset keeps the same order.
        super.inject(finder, target, source);

        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_gamelist,
                "field 'mListView'"), R.id.lv_gamelist, "field 'mListView'");
        target.mGameTitleListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_game_title,
                "field 'mGameTitleListView'"), R.id.lv_game_title, "field 'mGameTitleListView'");
        target.hotwordLayout = finder.castView((View) finder.findRequiredView(source, R.id.sv_search_hotword_layout,
                "field 'hotwordLayout'"), R.id.sv_search_hotword_layout, "field 'hotwordLayout'");
        target.mSearchNoDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_search_nodata,
                "field 'mSearchNoDataLayout'"), R.id.rl_search_nodata, "field 'mSearchNoDataLayout'");
        target.mHotWordView = finder.castView((View) finder.findRequiredView(source, R.id.gv_hotword,
                "field 'mHotWordView'"), R.id.gv_hotword, "field 'mHotWordView'");
        target.mHistroyContainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_search_history,
                "field 'mHistroyContainer'"), R.id.rl_search_history, "field 'mHistroyContainer'");
        target.mClear = finder.castView((View) finder.findRequiredView(source, R.id.iv_clear_histroy,
                "field 'mClear'"), R.id.iv_clear_histroy, "field 'mClear'");
        target.mGVHistroy = finder.castView((View) finder.findRequiredView(source, R.id.gv_search_histroy,
                "field 'mGVHistroy'"), R.id.gv_search_histroy, "field 'mGVHistroy'");
        target.mGameConnectiveContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.rl_search_connectice, "field 'mGameConnectiveContainer'"), R.id.rl_search_connectice, "field 'mGameConnectiveContainer'");
        // mDevideLine is declared as a plain View, so a direct cast is enough and castView's type
        // check is not needed.
        target.mDevideLine = (View) finder.findRequiredView(source, R.id.search_devide_line, "field 'mDevideLine'");
        target.mHotWordContainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_hotword_container,
                "field 'mHotWordContainer'"), R.id.rl_hotword_container, "field 'mHotWordContainer'");

        View view = finder.findRequiredView(source, R.id.btn_change_hotword, "method 'onChangeHotWordClick'");
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself, so
        // a rapid second tap does not call onChangeHotWordClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onChangeHotWordClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Each bound field is nulled so the retained fragment stops referencing the destroyed view
        // hierarchy; any field added to inject needs a matching line here.
        target.mListView = null;
        target.mGameTitleListView = null;
        target.hotwordLayout = null;
        target.mSearchNoDataLayout = null;
        target.mHotWordView = null;
        target.mHistroyContainer = null;
        target.mClear = null;
        target.mGVHistroy = null;
        target.mGameConnectiveContainer = null;
        target.mDevideLine = null;
        target.mHotWordContainer = null;
    }
}
