/*
 * Adds the save button to the BaseGameListFragment bindings for MyDressBgFragment. It binds
 * tv_save to mSave and sends debounced taps to onSaveClick, and reset clears mSave after the
 * superclass fields.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class MyDressBgFragment$$ViewInjector<T extends MyDressBgFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A single lookup serves both the mSave field and the onSaveClick listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onSaveClick'");
    target.mSave = finder.castView(view, R.id.tv_save, "field 'mSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onSaveClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSave = null;
  }
}
