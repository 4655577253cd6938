/*
 * Binds the three views NewAlbumFragment reads from its layout, after the base class has bound its
 * own, and clears them again in reset.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class NewAlbumFragment$$ViewInjector<T extends NewAlbumFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given field description when the id is not in the layout,
    // and castView turns the found view into the field's declared type.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.et_album_name, "field 'mETName'");
    target.mETName = finder.castView(view, R.id.et_album_name, "field 'mETName'");
    view = finder.findRequiredView(source, R.id.gv_album_label, "field 'mLabelList'");
    target.mLabelList = finder.castView(view, R.id.gv_album_label, "field 'mLabelList'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mProgressLayout = null;
    target.mETName = null;
    target.mLabelList = null;
  }
}
