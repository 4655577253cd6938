/*
 * Binds the no_data view into AlbumCollectionUserFragment's mEmptyView after the base bindings
 * run, and nulls that field after the base reset; findRequiredView fails if the layout has no such
 * view.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class AlbumCollectionUserFragment$$ViewInjector<T extends AlbumCollectionUserFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.no_data, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyView = null;
  }
}
