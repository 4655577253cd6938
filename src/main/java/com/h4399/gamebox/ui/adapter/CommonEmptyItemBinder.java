/*
 * Multi-type list binder for CommonEmptyItem rows. It inflates the common empty-view layout and,
 * at bind time, shows the item's message when one is given.
 */
package com.h4399.gamebox.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CommonEmptyItemBinder extends
    ItemViewBinder<CommonEmptyItem, SimpleViewHolder> {

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onBindViewHolder(
      @NonNull SimpleViewHolder holder, @NonNull CommonEmptyItem item) {
    // A blank message skips setText, so the text view keeps whatever text it already shows.
    if (!StringUtils.isBlank(item.message)) {
      holder.setText(R.id.tv_empty_msg, item.message);
    }
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    return new SimpleViewHolder(
        inflater.inflate(R.layout.h5_common_list_item_empty_view, parent, false));
  }
}
