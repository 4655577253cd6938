/*
 * Wires the two views a category header row needs into its holder. inject fetches each required
 * view from the source by id and casts it to the field's type, using the quoted field name in the
 * finder's error text. reset sets both fields back to null.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class ChatGroupHomeAdapter$HeaderViewHolder$$ViewInjector<T extends com.h4399.gamebox.adapters.ChatGroupHomeAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag_group_name, "field 'mTagGroupName'");
    target.mTagGroupName = (TextView) finder.castView(view, R.id.tv_tag_group_name, "field 'mTagGroupName'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
    target.mIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIcon'");
  }

  @Override public void reset(T target) {
    target.mTagGroupName = null;
    target.mIcon = null;
  }
}
