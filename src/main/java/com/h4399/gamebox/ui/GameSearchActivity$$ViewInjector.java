/*
 * Binds the search screen: inject stores the text field and clear button into GameSearchActivity's
 * fields and routes clicks on the clear, back and search buttons to onClearClick, onBackClick and
 * onSearchClick through debouncing listeners. reset nulls the two fields.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GameSearchActivity$$ViewInjector<T extends GameSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call stops injection with an error naming the quoted field or method
    // if the id is not in the source view.
    view = finder.findRequiredView(source, R.id.search_top_edit, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.search_top_edit, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.search_top_clear, "field 'mIbClear' and method 'onClearClick'");
    target.mIbClear = finder.castView(view, R.id.search_top_clear, "field 'mIbClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.search_top_back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    // The search button has only a click route, so reset leaves nothing for it.
    view = finder.findRequiredView(source, R.id.search_top_searchbtn, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEtSearch = null;
    target.mIbClear = null;
  }
}
