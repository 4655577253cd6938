/*
 * Binds and releases the two views of the game ranking fragment: inject lets the parent injector
 * bind its views, then finds the game list and the no-ranking text by id as required views and
 * casts them into the target's fields; reset clears both after the parent reset.
 */
package com.h4399.gamebox.fragments;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.x9u.library.views.listview.LoadMoreListView;

public class GameRankingFragment$$ViewInjector<T extends GameRankingFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mListView = finder.castView(finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'"), R.id.lv_gamelist, "field 'mListView'");
    target.mNoRankingMsg = finder.castView(finder.findRequiredView(source, R.id.tv_no_ranking_msg, "field 'mNoRankingMsg'"), R.id.tv_no_ranking_msg, "field 'mNoRankingMsg'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
    target.mNoRankingMsg = null;
  }
}
