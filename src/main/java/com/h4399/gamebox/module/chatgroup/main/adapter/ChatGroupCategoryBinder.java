/*
 * Binds one category row: its name plus a grid of tag cells capped at eight until the user expands
 * it. Expanding sets the entity's showAll flag and asks the adapter to rebind that row, so the
 * expanded state is stored on the data item and survives view recycling. Tapping a tag logs a
 * click labelled with the tag name and opens that tag's group page.
 */
package com.h4399.gamebox.module.chatgroup.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.data.entity.chatgroup.CategoryTagEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 分类列表项绑定控制器
 *
 */
public class ChatGroupCategoryBinder extends
    BaseItemViewBinder<CategoryEntity, ChatGroupCategoryBinder.ViewHolder> {

  /**
   * This is the tag cap before expansion. A category with 12 tags shows tags 0 to 7 and the
   * show-all button, while one with 8 or fewer shows all of them and no button.
   */
  protected static final int maxVisibleTags = 8;

  public ChatGroupCategoryBinder(Context context) {
    super(context);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (inflater == null || parent == null) {
      return null;
    }

    // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
    View itemView = inflater.inflate(R.layout.chatgroup_category_list_item, parent, false);
    return new ViewHolder(itemView);
  }

  /**
   * An expanded row and a short tag list take the same branch, which also hides a show-all button
   * that a recycled holder may still show from an earlier row. A collapsed row builds its grid
   * from subList, a view of the first eight tags of item.tags rather than a copy.
   */
  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder,
      @NonNull CategoryEntity item) {

    // 分类名称
    holder.titleView.setText(item.cateName);

    // 判断列表项
    if (item.showAll || item.tags.size() <= maxVisibleTags) {
      // 全部显示
      // 隐藏更多按钮
      holder.showAllButton.setVisibility(View.GONE);

      // 网格列表
      holder.tagGrid.setAdapter(
          new ChatGroupCategoryTagAdapter(context, item.tags));
    } else {
      // 只显示前面一部份
      holder.tagGrid.setAdapter(
          new ChatGroupCategoryTagAdapter(context, item.tags.subList(0, maxVisibleTags)));
      // 显示更多按钮
      holder.showAllButton.setVisibility(View.VISIBLE);
      // The expand listener is set only in the collapsed branch, and it captures this bind's item
      // and holder.
      holder.showAllButton.setOnClickListener(view -> onShowAllClick(item, holder, view));
    }

    // 设置标签点击事件
    holder.tagGrid.setOnItemClickListener((view, position) -> {
      // The tag listener is set on every bind in both branches, so the grid's current adapter
      // decides which list a tapped position indexes.
      onTagClick(holder, view, position);
    });
  }

  /**
   * 展开全部按钮被点击事件
   */
  private void onShowAllClick(CategoryEntity item, ViewHolder holder, View view) {
    // 设置为显示全部
    item.showAll = true;
    // 通知界面更新
    getAdapter().notifyItemChanged(holder.getAdapterPosition());
  }

  /**
   * 标签被点击
   */
  private void onTagClick(ViewHolder holder, View view, int position) {
    // Reading the tag from the grid's own adapter means the position indexes the truncated or full
    // list that the grid was actually built with.
    CategoryTagEntity item = ((ChatGroupCategoryTagAdapter) holder.tagGrid.getAdapter())
        .getItem(position);
    // 埋点上报
    StatisticsUtils.trackClick(context, "chatbar_circles", item.tagName);
    // 路由导航
    RouterHelper.ChatGroup.openChatGroupTagById(item.tagId);
  }

  /**
   * Holds the row's title, tag grid and show-all button, each found once when the view is created.
   */
  public class ViewHolder extends SimpleViewHolder {
    TextView titleView;
    GridLayout tagGrid;
    FrameLayout showAllButton;

    public ViewHolder(View itemView) {
      super(itemView);

      // 标题视图
      titleView = (TextView) findView(R.id.tv_title);
      // 标签网格视图
      tagGrid = (GridLayout) findView(R.id.layout_grid);
      // 展开全部按钮
      showAllButton = (FrameLayout) findView(R.id.btn_show_all);
    }
  }
}
