/*
 * Fills one category tile from the WebGameCategoryEntity at the given position: it sets the title
 * text and loads the icon, as a rounded rectangle with a placeholder, into the background image
 * view. This adapter overrides only bindView, so inflation and holder reuse come from
 * SimpleBaseAdapter.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.WebGameCategoryEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

public class WebGameCategoryCellAdapter extends SimpleBaseAdapter<WebGameCategoryEntity> {

  public WebGameCategoryCellAdapter(Context context, List<WebGameCategoryEntity> data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.game_web_list_item_category_cell;
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      ViewHolder holder) {

    final WebGameCategoryEntity category = dataList.get(position);
    // 绑定分类标题
    holder.setText(R.id.tv_web_game_category_title,category.title);
    // 显示分类背景
    final ImageView categoryB = (ImageView) holder.getView(R.id.iv_web_game_category_bg);
    ImageUtils.loadRectRoundPlaceholderImage(categoryB, category.icon);
    return convertView;
  }
}
