/*
 * Binds the title and "more" text views of a section header holder, and clears both on reset.
 * HeaderViewHolder.bindItem writes to both fields, so these bindings have to be in place before
 * any row is bound.
 */
package com.h4399.gamebox.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class SquareAdapter$HeaderViewHolder$$ViewInjector<T extends SquareAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mMore = null;
  }
}
