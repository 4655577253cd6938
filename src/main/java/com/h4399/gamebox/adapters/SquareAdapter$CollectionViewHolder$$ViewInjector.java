/*
 * Adds the date view on top of the banner injector. inject runs the parent's three bindings and
 * then binds tv_date into mDate, and reset clears the parent's fields before mDate.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$CollectionViewHolder$$ViewInjector<T extends SquareAdapter.CollectionViewHolder> extends SquareAdapter$BannerViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Without this call, mTitle, mImage and mNum stay unset and BannerViewHolder.bindItem cannot
    // fill them.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.tv_date, "field 'mDate'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mDate = null;
  }
}
