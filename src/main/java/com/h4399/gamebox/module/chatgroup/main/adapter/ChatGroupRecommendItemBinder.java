/*
 * Binds one recommended-thread row: the group's circular icon and tag name, the thread subject, an
 * optional summary, a nine-cell image grid, the relative time and the reply text. Tapping the icon
 * opens the group by tag id. Tapping an image or the row opens the thread detail with identical
 * arguments. Every tap first logs a click under one event id, with a label that tells the group
 * destination from the thread destination.
 */
package com.h4399.gamebox.module.chatgroup.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.x9u.library.views.ninegridimageview.NineGridImageView;

import java.util.List;

/**
 * 主要列表项绑定控制器
 *
 */
public class ChatGroupRecommendItemBinder extends
    BaseItemViewBinder<RecommendEntity, ChatGroupRecommendItemBinder.ViewHolder> {

  public ChatGroupRecommendItemBinder(Context context) {
    super(context);
  }

  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (inflater == null || parent == null) {
      return null;
    }

    // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
    View itemView = inflater.inflate(R.layout.chatgroup_recommend_list_item, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder,
      @NonNull RecommendEntity item) {
    if (holder == null) {
      return;
    }

    // 标签图标
    ImageLoaderManager.getInstance().displayCircle(context, holder.iconView, item.tagIcon, R.drawable.icon_placeholder_square);
    // 标签图标被点击事件
    holder.iconView.setOnClickListener(view -> onGroupClick(item, view));
    // 标签名称
    holder.medalTitle.setText(item.tagName);
    // 话题标题
    holder.groupTitle.setText(item.subject);

    // 内容
    if (ObjectUtils.isEmpty(item.summary.str)) {
      // A blank summary collapses the content view.
      holder.groupContent.setVisibility(View.GONE);
    } else {
      // Showing the view again here matters because a recycled holder may have been hidden by a
      // previous row with no summary.
      holder.groupContent.setVisibility(View.VISIBLE);
      holder.groupContent.setText(item.summary.str);
    }

    // 图片列表
    holder.imageGrid.setAdapter(new ArticleImageGridAdapter());
    // A fresh grid adapter is set on every bind before the image list is supplied.
    holder.imageGrid.setImagesData(item.summary.images);
    holder.imageGrid.setItemImageClickListener((context, imageView, index, urlList) -> {
      // The tapped index and url list are passed along, but the navigation uses only the item's
      // thread and tag ids, so every image opens the same thread.
      onImageClick(item, context, imageView, index, urlList);
    });

    // 时间
    holder.timeView.setText(StringUtils.formatTimeAgo(item.dataline));
    // 回复
    holder.replyView.setText(StringUtils.emptyIfBlank(item.newReply));
    // 列表项被点击事件
    holder.itemView.setOnClickListener(view -> onDetailClick(item, view));
  }

  /**
   * 标签图标被点击事件
   */
  private void onGroupClick(RecommendEntity item, View view) {
    // 埋点
    trackClick(view.getContext(), "进入圈子");
    // 跳转
    RouterHelper.ChatGroup.openChatGroupTagById(item.tagId);
  }

  /**
   * 图片被点击
   */
  private void onImageClick(RecommendEntity item, Context context, ImageView imageView, int index, List urlList) {
    // 埋点
    trackClick(imageView.getContext(), "进入话题详情");
    // 跳转
    RouterHelper.ChatGroup.openChatThread(item.tId, item.tagId, true);
  }

  /**
   * 列表项被点击事件
   */
  private void onDetailClick(RecommendEntity item, View view) {
    // 埋点
    trackClick(view.getContext(), "进入话题详情");
    // 跳转
    RouterHelper.ChatGroup.openChatThread(item.tId, item.tagId, true);
  }

  /**
   * 数据分析
   */
  private void trackClick(Context context, String value) {
    // All three click handlers report under this one event id, so only the value string separates
    // icon taps from thread opens.
    StatisticsUtils.trackClick(context, "chatbar_recommend", value);
  }

  /**
   * Holds the row's views, each looked up once per created view.
   */
  static final class ViewHolder extends SimpleViewHolder {
    ImageView iconView;
    TextView medalTitle;
    TextView groupTitle;
    TextView groupContent;
    NineGridImageView imageGrid;
    TextView timeView;
    TextView replyView;

    /**
     * medalTitle receives the group's tag name and groupTitle the thread subject, despite their
     * names.
     */
    public ViewHolder(View view) {
      super(view);


      // 图标
      iconView = (ImageView) findView(R.id.iv_group_image);
      // 标签名
      medalTitle = (TextView) findView(R.id.widget_medal_title);
      // 话题标题
      groupTitle = (TextView) findView(R.id.tv_group_title);
      // 话题内容
      groupContent = (TextView) findView(R.id.tv_group_content);
      // 图片
      imageGrid = (NineGridImageView) findView(R.id.grid_images);
      // 日期
      timeView = (TextView) findView(R.id.tv_group_time);
      // 回复
      replyView = (TextView) findView(R.id.tv_group_reply);
    }
  }
}
