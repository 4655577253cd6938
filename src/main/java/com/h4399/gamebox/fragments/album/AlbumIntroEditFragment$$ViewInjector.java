/*
 * Binds AlbumIntroEditFragment's EditText mETIntroduction from et_album_comment and its
 * ImageButton mClear from ib_clear, after the base bindings. mClear gets a debouncing click
 * listener that calls onClearClick. Both lookups are required and type-checked, and reset nulls
 * both fields.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class AlbumIntroEditFragment$$ViewInjector<T extends AlbumIntroEditFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.et_album_comment, "field 'mETIntroduction'");
    target.mETIntroduction = (EditText) finder.castView(view, R.id.et_album_comment, "field 'mETIntroduction'");
    view = (View) finder.findRequiredView(source, R.id.ib_clear, "field 'mClear' and method 'onClearClick'");
    // ib_clear is both a field and a click target, so the listener below is attached to mClear.
    target.mClear = (ImageButton) finder.castView(view, R.id.ib_clear, "field 'mClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClearClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mETIntroduction = null;
    target.mClear = null;
  }
}
