/*
 * Binds the thumbnail image for GameThumbnailFragment: after the parent bindings, inject finds the
 * required iv_thumbnail view and casts it into mThumbnail; reset clears the field after the parent
 * reset so the view is no longer held.
 */
package com.h4399.gamebox.fragments;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class GameThumbnailFragment$$ViewInjector<T extends GameThumbnailFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mThumbnail = finder.castView(finder.findRequiredView(source, R.id.iv_thumbnail, "field 'mThumbnail'"), R.id.iv_thumbnail, "field 'mThumbnail'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mThumbnail = null;
  }
}
