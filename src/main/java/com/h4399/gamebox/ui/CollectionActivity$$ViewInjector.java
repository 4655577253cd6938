/*
 * Binds the text view tv_collection_title to mTitle and wires two click handlers. tv_calcel calls
 * onCancelClick and out_side_view calls onOutSideClick, so a tap on either the cancel text or the
 * surrounding area reaches the activity. reset clears only mTitle; the click listeners stay
 * attached to their views.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

// Generated code from Butter Knife. Do not modify!
public class CollectionActivity$$ViewInjector<T extends com.h4399.gamebox.ui.CollectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collection_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_collection_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_calcel, "method 'onCancelClick'");
    // Butter Knife's DebouncingOnClickListener ignores further clicks until a re-enable that it
    // posts has run. A quick double tap therefore calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.out_side_view, "method 'onOutSideClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onOutSideClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitle = null;
  }
}
