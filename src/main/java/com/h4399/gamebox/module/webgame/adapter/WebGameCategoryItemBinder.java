/*
 * Shows a category module as a two-column grid of WebGameCategoryCellAdapter tiles inside an
 * inflated layout. A tile tap records a click with the category title. It then builds a
 * SubCategoryEntity that holds every category of the module as topics, and opens the category
 * detail page on the tapped category. Every entry in item.list is cast to WebGameCategoryEntity,
 * both here and in the cell adapter.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.WebGameCategoryEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public class WebGameCategoryItemBinder extends
    ItemViewBinder<ModuleEntity, SimpleViewHolder> {

  @Override
  @NonNull
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new SimpleViewHolder(
        inflater.inflate(R.layout.game_web_list_item_category, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final ModuleEntity item) {
    GridLayout categoryList = (GridLayout) holder.getView(R.id.grid_layout_category);
    categoryList.setNumColumns(2);
    // A new cell adapter is created on each bind from the holder's own context and the module's
    // current list.
    categoryList.setAdapter(new WebGameCategoryCellAdapter(holder.itemView.getContext(), item.list));
    categoryList.setOnItemClickListener((view, pos) -> {
      onCategoryClick(item, view, pos);
    });
  }

  private void onCategoryClick(ModuleEntity item, View view, int pos) {
    WebGameCategoryEntity category = (WebGameCategoryEntity) item.list.get(pos);
    StatisticsUtils.trackClick(view.getContext(), "webgame_sort",
        category.title);
    SubCategoryEntity subCategory = buildSubCategory(item);
    // pos + 1 passes the zero-based grid position as a one-based index, so tapping the first tile
    // passes 1.
    RouterHelper.Game.openCategoryDetail(subCategory,
        "topic", category.id, pos + 1,
        category.title);
  }

  /**
   * Builds the topic list from every entry of item.list, in list order. gameType comes from
   * item.action and the title is a fixed constant. The entity is rebuilt on each tap, so nothing
   * is cached between clicks.
   */
  private SubCategoryEntity buildSubCategory(ModuleEntity item) {
    SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
    subCategoryEntity.gameType = item.action;
    subCategoryEntity.title = "\u7f51\u6e38";
    List<TopicEntity> topicList = new ArrayList<>();
    List list = item.list;
    for (int i = 0; i < list.size(); i++) {
      TopicEntity topicEntity = new TopicEntity();
      WebGameCategoryEntity category = (WebGameCategoryEntity) list.get(i);
      // category.id is a String. Integer.parseInt throws NumberFormatException for a null or
      // non-numeric id, and that exception is not caught here.
      topicEntity.id = Integer.parseInt(category.id);
      topicEntity.title = category.title;
      topicList.add(topicEntity);
    }
    subCategoryEntity.topics = topicList;
    return subCategoryEntity;
  }
}
