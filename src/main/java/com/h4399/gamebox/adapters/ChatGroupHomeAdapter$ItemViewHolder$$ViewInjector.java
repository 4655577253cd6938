/*
 * Fills the five view fields of a tag row holder from an inflated row, and empties them again.
 * inject runs one find-then-cast pair per field, in the order the fields are declared, and reset
 * sets every field back to null.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class ChatGroupHomeAdapter$ItemViewHolder$$ViewInjector<T extends com.h4399.gamebox.adapters.ChatGroupHomeAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so each of these ids must exist in the tag
    // item layout; the quoted name only labels that failure.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
    target.mIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_thread_count, "field 'mThreadCount'");
    target.mThreadCount = (TextView) finder.castView(view, R.id.tv_thread_count, "field 'mThreadCount'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'mMark'");
    target.mMark = (ImageView) finder.castView(view, R.id.iv_mark, "field 'mMark'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views once they are no longer
   * bound.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mIcon = null;
    target.mName = null;
    target.mThreadCount = null;
    target.mMark = null;
  }
}
