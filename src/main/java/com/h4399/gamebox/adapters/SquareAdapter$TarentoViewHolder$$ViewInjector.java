/*
 * Binds the single GBTarentoView of a tarento list row into mTarentoView and clears it on reset.
 * castView casts to the field's type, so view_tarento in the layout has to be a GBTarentoView.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$TarentoViewHolder$$ViewInjector<T extends SquareAdapter.TarentoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_tarento, "field 'mTarentoView'");
    target.mTarentoView = finder.castView(view, R.id.view_tarento, "field 'mTarentoView'");
  }

  @Override public void reset(T target) {
    target.mTarentoView = null;
  }
}
