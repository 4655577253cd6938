/*
 * Binds one article entity into a list row. It sets the type tag, title, summary text and a
 * relative post time, fills a nine-grid image view from the summary's images, and opens the
 * article's chat thread when the row or any image is tapped. Both tap paths call openChatThread
 * with the same threadId, tagId and true, so they lead to the same thread.
 */
package com.h4399.gamebox.module.game.detail.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.ui.widget.ArticleTagView;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.ninegridimageview.ItemImageClickListener;
import com.h4399.robot.uiframework.widget.ninegridimageview.NineGridImageView;

import java.util.List;

/**
 * 游戏资讯列表项Binder类
 */
public class GameInformationItemBinder extends ItemViewBinder<WebGameArticleEntity, SimpleViewHolder> {

  /**
   * Opens the entity's chat thread; the view argument only matches the click lambda's shape and is
   * not read.
   */
  private static void onItemClick(WebGameArticleEntity entity, View view) {
    RouterHelper.ChatGroup.openChatThread(entity.threadId, entity.tagId, true);
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull WebGameArticleEntity entity) {
    ArticleTagView tvInfoArticleType = (ArticleTagView) holder.getView(R.id.tv_info_article_type);
    NineGridImageView gridImageView = (NineGridImageView) holder.getView(R.id.grid_info_article_img);
    //通用文章样式设置
    tvInfoArticleType.setType(entity.type);
    holder.setText(R.id.tv_title, entity.title);
    // summary must be non-null here and again for the images, or binding throws a
    // NullPointerException.
    holder.setText(R.id.tv_content, entity.summary.str);
    holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(entity.postTime));
    //多图样式设置
    gridImageView.setAdapter(new ArticleImageGridAdapter());
    gridImageView.setImagesData(entity.summary.images);
    gridImageView.setItemImageClickListener(new ItemImageClickListener() {
      @Override
      public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
        RouterHelper.ChatGroup.openChatThread(entity.threadId, entity.tagId, true);
      }
    });
    // Listeners are set again on each bind so a recycled row opens the thread of the entity it now
    // shows, not the previous one.
    holder.itemView.setOnClickListener(v -> onItemClick(entity, v));
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new SimpleViewHolder(inflater.inflate(R.layout.game_detail_list_item_information, parent, false));
  }
}
