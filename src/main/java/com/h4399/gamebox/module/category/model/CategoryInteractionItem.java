/*
 * Marker type with no state and a single no-argument constructor.
 */
package com.h4399.gamebox.module.category.model;

public class CategoryInteractionItem {

  public CategoryInteractionItem() {
  }

}
