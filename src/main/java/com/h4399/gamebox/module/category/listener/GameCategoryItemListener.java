/*
 * Callback for a category item click, which reports the clicked display item together with its
 * title string.
 */
package com.h4399.gamebox.module.category.listener;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 项目：GameBox
 * 包名：com.h4399.gamebox.module.category.listener
 *
 */
public interface GameCategoryItemListener {
  void onItemClicked(IDisplayItem itemData, String itemTitle);
}
