/*
 * Looks up the swipe-refresh layout and the category list view by id in the given source, casts
 * them and assigns them to the category fragment's fields after the base fragment's own bindings;
 * reset clears the same two fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class GameCategoryFragment$$ViewInjector<T extends GameCategoryFragment> extends BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_category, "field 'mLinearListView'");
    target.mLinearListView = finder.castView(view, R.id.lv_category, "field 'mLinearListView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mLinearListView = null;
  }
}
