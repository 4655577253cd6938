/*
 * Binds the no_data view into AlbumCommentListFragment's mEmptyView after the base bindings, and
 * attaches a debouncing click listener to btn_album_comment that calls onCommentClick. reset nulls
 * only mEmptyView, because the button is bound for its click and is not kept in a field.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class AlbumCommentListFragment$$ViewInjector<T extends AlbumCommentListFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.no_data, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.btn_album_comment, "method 'onCommentClick'");
    // DebouncingOnClickListener ignores a second tap that lands before the first click has been
    // dispatched.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onCommentClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmptyView = null;
  }
}
