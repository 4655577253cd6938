/*
 * Wires click handling for the quick-entry row. The gift entry view and the tarento entry view
 * each get a debouncing listener that passes the tapped view to QuickViewHolder.onViewClick, which
 * tells the two apart by id. No fields are bound, so reset has nothing to clear.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$QuickViewHolder$$ViewInjector<T extends SquareAdapter.QuickViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_gift, "method 'onViewClick'");
    // DebouncingOnClickListener lets a rapid double tap reach doClick only once, so onViewClick
    // does not run twice for it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_tarento, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
