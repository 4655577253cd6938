/*
 * Multi-type list binder that draws a plain line row for each CommonLineItem; the row comes
 * entirely from the common line layout, so binding sets nothing.
 */
package com.h4399.gamebox.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CommonLineItemBinder extends
    ItemViewBinder<CommonLineItem, SimpleViewHolder> {

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the row to the parent itself.
    return new SimpleViewHolder(
        inflater.inflate(R.layout.h5_layout_common_line, parent, false));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
      @NonNull CommonLineItem item) {

  }
}
