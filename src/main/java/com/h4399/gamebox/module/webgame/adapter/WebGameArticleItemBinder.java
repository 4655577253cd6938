/*
 * Renders an article module as a vertical LinearListView: a header with the module title and an
 * optional more button, followed by one ArticleItemCellAdapter row per entry in the module's list.
 * The list view is built in code in onCreateViewHolder. The pixel paddings are converted once in
 * the constructor and applied on each bind. Tapping the more button records a statistic and opens
 * the game information page. Tapping a row opens that article's chat thread and records an enter
 * event.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.widget.LinearListView;

public class WebGameArticleItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
  /**
   * Pixel values from ScreenUtils.dp2px, computed once per binder from the constructor's context
   * so that binds do not repeat the conversion.
   */
  int headerSidePadding, headerBottomPadding, listTopPadding, listBottomPadding;

  public WebGameArticleItemBinder(Context context) {
    super(context);
    headerSidePadding = ScreenUtils.dp2px(context, 15);
    headerBottomPadding = ScreenUtils.dp2px(context, 12);
    listTopPadding = ScreenUtils.dp2px(context, 14);
    listBottomPadding = ScreenUtils.dp2px(context,listBottomPadding);

  }

  @Override
  @NonNull
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The row has no layout file. It is a LinearListView that fills the parent's width and wraps
    // its content height.
    LinearListView linearListView = new LinearListView(context);
    linearListView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return new SimpleViewHolder(linearListView);
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity item) {
    LinearListView view = (LinearListView) holder.itemView;
    view.setPadding(0,listTopPadding, 0, listBottomPadding);
    // 创建头部
    HeaderItemView headerItemView = new HeaderItemView(context);
    headerItemView.setPadding(headerSidePadding, 0, headerSidePadding, headerBottomPadding);
    // 设置头部标题
    headerItemView.setTitleText(item.title);
    // 设置更多按钮可见
    headerItemView.setMoreVisible(item.hasMoreView());
    headerItemView.setOnMoreClickLister(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsUtils.trackResClick(v.getContext(), "webgame_info",
            R.string.event_web_game_info_more);
        RouterHelper.Information.openGameInformation();
      }
    });
    view.setHeaderView(headerItemView);
    // The cell adapter and the click handler below both index item.list by position. Every entry
    // must be a WebGameArticleEntity.
    view.setAdapter(new ArticleItemCellAdapter(context, item.list));
    // position is the row index given by LinearListView, and it is used directly to index
    // item.list. The chat thread is opened before the enter statistic is recorded.
    view.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position,
          long id) {
        WebGameArticleEntity articleEntity = (WebGameArticleEntity) item.list.get(position);
        RouterHelper.ChatGroup.openChatThread(articleEntity.threadId,
            articleEntity.tagId, true);
        StatisticsUtils.trackResClick(view.getContext(), "webgame_info",
            R.string.event_web_game_info_enter);
      }
    });
  }
}
