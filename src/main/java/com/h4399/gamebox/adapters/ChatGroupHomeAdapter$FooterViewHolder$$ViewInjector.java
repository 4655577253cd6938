/*
 * Binds the footer holder's show-all view: inject looks up the required view by id in the source
 * and casts it into the holder field, and reset clears that field so the holder no longer
 * references the view.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class ChatGroupHomeAdapter$FooterViewHolder$$ViewInjector<T extends com.h4399.gamebox.adapters.ChatGroupHomeAdapter.FooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_show_all, "field 'mShowAll'");
    target.mShowAll = (RelativeLayout) finder.castView(view, R.id.rl_show_all, "field 'mShowAll'");
  }

  @Override public void reset(T target) {
    target.mShowAll = null;
  }
}
