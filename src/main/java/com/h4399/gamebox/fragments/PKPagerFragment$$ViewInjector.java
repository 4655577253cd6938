/*
 * Binds PKPagerFragment's list and empty-state views after the base injector's bindings, and
 * clears them in reset so the fragment keeps no view references once they are released.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.x9u.library.views.listview.LoadMoreListView;

public class PKPagerFragment$$ViewInjector<T extends PKPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    // findRequiredView throws, naming mListView, if the layout has no lv_gamelist view.
    target.mListView = ((LoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'"), R.id.lv_gamelist, "field 'mListView'"));
    target.mNoData = ((View) finder.findRequiredView(source, R.id.iv_no_data, "field 'mNoData'"));
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mListView = null;
    target.mNoData = null;
  }
}
