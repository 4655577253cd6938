/*
 * Binds the fragment's list view and no-ranking message after the base class binds its own views,
 * and nulls both references on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameIntegralFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.GameIntegralFragment> extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A layout without either id fails here, with the quoted field name in the error, rather than
    // at first use of the field.
    view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_ranking_msg, "field 'mNoRankingMsg'");
    target.mNoRankingMsg = finder.castView(view, R.id.tv_no_ranking_msg, "field 'mNoRankingMsg'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
    target.mNoRankingMsg = null;
  }
}
