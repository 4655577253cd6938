/*
 * Binds the list fragment's two view fields after the parent injector has bound the base
 * fragment's fields, and reset clears them after the parent's reset.
 */
package com.h4399.gamebox.base;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.LoadMoreRecyclerView;
import com.h4399.gamebox.views.MySwipeRefreshLayout;

public class BaseRecyclerListFragment$$ViewInjector<T extends BaseRecyclerListFragment> extends
    BaseFragment$$ViewInjector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // swipe_refresh is looked up as optional, so mRefreshLayout can stay null; lv_gamelist is
    // required.
    target.mRefreshLayout = (MySwipeRefreshLayout) finder.castView((View) finder.findOptionalView(source,
        R.id.swipe_refresh, null), R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRecyclerView = (LoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source,
        R.id.lv_gamelist, "field 'mRecyclerView'"), R.id.lv_gamelist, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
