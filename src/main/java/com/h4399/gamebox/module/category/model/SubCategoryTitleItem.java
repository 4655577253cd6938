/*
 * Display item holding a sub-category's id, icon, title and new-item count in public fields that
 * the constructor sets and callers may read or overwrite directly.
 */
package com.h4399.gamebox.module.category.model;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

public class SubCategoryTitleItem implements IDisplayItem {

  public int classId;
  public String icon;
  public String title;
  public int newCount;

  public SubCategoryTitleItem(int classId, String icon, String title, int newCount) {
    this.classId = classId;
    this.icon = icon;
    this.title = title;
    this.newCount = newCount;
  }
}
