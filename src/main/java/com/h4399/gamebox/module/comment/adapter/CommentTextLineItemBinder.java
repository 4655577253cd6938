/*
 * Binds CommonLineItem entries to a fixed layout that carries no data, so every such item renders
 * the same.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CommentTextLineItemBinder extends ItemViewBinder<CommonLineItem, SimpleViewHolder> {

  /**
   * Left empty on purpose: the inflated layout has no fields that depend on the item.
   */
  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder viewHolder, @NonNull CommonLineItem item) {

  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                          @NonNull final ViewGroup parent) {
    // The inflated view is not attached to the parent here; the RecyclerView adds it itself.
    return new SimpleViewHolder(
        inflater.inflate(R.layout.comment_list_item_text_line, parent, false));
  }
}
