/*
 * Factory for DividerItemDecoration instances that differ only in orientation and divider drawable
 * resource. Each call creates a new decoration, so no decoration is shared between RecyclerViews.
 * The divider's thickness comes from the drawable's intrinsic height in vertical lists and its
 * intrinsic width in horizontal ones.
 */
package com.h4399.gamebox.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 统一创建列表分隔线
 */
public class ItemDecorationHelper {
  public static RecyclerView.ItemDecoration createVerticalDivider15(Context context) {
    // VERTICAL draws each divider below a row of a vertically scrolling list.
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_height_15));
    return dividerItemDecoration;
  }

  public static RecyclerView.ItemDecoration createVerticalDivider1px(Context context) {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_height_1_px));
    return dividerItemDecoration;
  }

  public static RecyclerView.ItemDecoration createVerticalDivider8(Context context) {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_height_8));
    return dividerItemDecoration;
  }

  public static RecyclerView.ItemDecoration createHorizontalDivider12(Context context) {
    // HORIZONTAL places each divider to the right of a column in a horizontally scrolling list.
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_width_12));
    return dividerItemDecoration;
  }

  public static RecyclerView.ItemDecoration createHorizontalWhiteDivider7(Context context) {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_width_white_7));
    return dividerItemDecoration;
  }

  public static RecyclerView.ItemDecoration createVerticalDividerLr10(Context context) {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ResHelper.getDrawable(R.drawable.divider_lr_10));
    return dividerItemDecoration;
  }
}
