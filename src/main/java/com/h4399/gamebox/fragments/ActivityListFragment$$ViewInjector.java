/*
 * Binds ActivityListFragment's progress layout, activity list and swipe-refresh container after
 * the base injector runs. It finds each required view by id in source and casts it into the
 * matching target field. reset calls the base reset and then clears those three fields.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class ActivityListFragment$$ViewInjector<T extends ActivityListFragment> extends BaseFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Assigns the subclass's own progressLayout field, which is declared with the
    // activity_list_progress id.
    view = finder.findRequiredView(source, R.id.activity_list_progress, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.activity_list_progress, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.rv_activity_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.rv_activity_list, "field 'mActivityList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.progressLayout = null;
    target.mActivityList = null;
    target.mSwipeRefresh = null;
  }
}
