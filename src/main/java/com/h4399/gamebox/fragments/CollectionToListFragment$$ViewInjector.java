/*
 * Binds the progress layout and the album list of a CollectionToListFragment to mProgressLayout
 * and mListView after the parent injector's bindings, and nulls both on reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class CollectionToListFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.CollectionToListFragment>
    extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.lv_album_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_album_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    // The parent reset runs first, then both fields are cleared so the fragment stops referencing
    // the views.
    super.reset(target);

    target.mProgressLayout = null;
    target.mListView = null;
  }
}
