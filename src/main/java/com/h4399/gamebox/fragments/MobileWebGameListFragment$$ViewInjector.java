/*
 * Binds MobileWebGameListFragment's game list view after the superclass bindings run, and clears
 * that field again on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class MobileWebGameListFragment$$ViewInjector<T extends MobileWebGameListFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout has no lv_gamelist view, so
    // a layout change surfaces at bind time.
    view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
  }
}
