/*
 * Binds the title, image and count views of a banner activity row into a
 * SquareAdapter.BannerViewHolder, and sets them back to null on reset. The collection, topic and
 * score injectors extend this one and call it first, so these three fields are set before theirs.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$BannerViewHolder$$ViewInjector<T extends SquareAdapter.BannerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated row, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.tv_num, "field 'mNum'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mImage = null;
    target.mNum = null;
  }
}
