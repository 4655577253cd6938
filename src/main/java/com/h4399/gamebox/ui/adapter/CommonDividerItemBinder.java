/*
 * Multi-type list binder that shows a fixed divider row for each CommonDividerItem by inflating
 * the common divider layout into a SimpleViewHolder; binding sets nothing, because the row's look
 * comes wholly from the layout.
 */
package com.h4399.gamebox.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonDividerItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 分割线
 */
public class CommonDividerItemBinder extends
    ItemViewBinder<CommonDividerItem, SimpleViewHolder> {

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the row to its parent itself.
    return new SimpleViewHolder(
        inflater.inflate(R.layout.h5_common_list_item_divider, parent, false));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
      @NonNull CommonDividerItem item) {

  }
}
