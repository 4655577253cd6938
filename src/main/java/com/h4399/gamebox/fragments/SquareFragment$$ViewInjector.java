/*
 * Binds SquareFragment's swipe-refresh layout and recycler view from the inflated layout into its
 * fields, after the base binder has bound the inherited views. inject looks up each id as a
 * required view and casts it to the field's type. reset clears both fields after the base reset,
 * so the fragment keeps no references to those views once they are released.
 */
package com.h4399.gamebox.fragments;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.MySwipeRefreshLayout;

public class SquareFragment$$ViewInjector<T extends SquareFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.view_recycler, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
