/*
 * Binds the list fragment's views after the base injector: lv_gamelist is required, while
 * swipe_refresh and float_top are optional and stay null when a layout lacks them.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.widget.GBFloatTopLayout;
import com.x9u.library.views.listview.LoadMoreListView;

public class BaseGameListFragment$$ViewInjector<T extends BaseGameListFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // findOptionalView yields null for a missing id, so every use of mRefreshLayout and mFloatTop
    // must check for null.
    target.mRefreshLayout = (MySwipeRefreshLayout) finder.castView((View) finder.findOptionalView(source, R.id.swipe_refresh, null), R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mListView = (LoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'"), R.id.lv_gamelist, "field 'mListView'");
    target.mFloatTop = (GBFloatTopLayout) finder.castView((View) finder.findOptionalView(source, R.id.float_top, null), R.id.float_top, "field 'mFloatTop'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // All three references are cleared so the fragment keeps no views once it is reset.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mFloatTop = null;
  }
}
