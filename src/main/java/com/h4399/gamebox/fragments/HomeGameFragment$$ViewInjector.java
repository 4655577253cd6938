/*
 * Binds HomeGameFragment's swipe-refresh layout and list view by id after the BaseFragment
 * bindings, and sets both fields back to null on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.MySwipeRefreshLayout;

public class HomeGameFragment$$ViewInjector<T extends HomeGameFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from source, and the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_home, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    // Base class fields are reset first, then this class's two fields.
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
