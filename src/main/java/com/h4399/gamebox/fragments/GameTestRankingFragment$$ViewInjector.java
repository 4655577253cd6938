/*
 * Adds the empty-state layout to the bindings inherited from the base game-list injector: inject
 * finds the required rl_empty view and stores it in mEmptyLayout, and reset nulls it after the
 * parent reset.
 */
package com.h4399.gamebox.fragments;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameTestRankingFragment$$ViewInjector<T extends GameTestRankingFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'"), R.id.rl_empty, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyLayout = null;
  }
}
