/*
 * Binds each web-game article entry into a list cell showing the game icon and name, post time,
 * title, type tag, text summary and a nine-grid of summary images. getView inflates a new cell or
 * reuses one, then passes the cell's cached ViewHolder to bindView, which reads the entry at that
 * position from dataList. Tapping the icon or the name records a page view and opens the game's
 * detail page, but only when the entry has a game id. Tapping any grid image opens the article's
 * chat thread using its threadId and tagId.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.ui.widget.ArticleTagView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.x9u.library.views.ninegridimageview.ItemImageClickListener;
import com.x9u.library.views.ninegridimageview.NineGridImageView;

import java.util.List;

public class ArticleItemCellAdapter extends SimpleBaseAdapter<WebGameArticleEntity> {

  public ArticleItemCellAdapter(Context context, List<WebGameArticleEntity> data) {
    super(context, data);
  }

  public ArticleItemCellAdapter(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.information_list_item_cell;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new cell is inflated without being attached to parent, and its ViewHolder is stored as the
    // view's tag. A recycled convertView then gets the same holder back in the else branch, so
    // views are not looked up again.
    if (convertView == null) {
      convertView = inflater.inflate(getLayoutId(), parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    return bindView(position, convertView, parent, holder);
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      ViewHolder holder) {
    final WebGameArticleEntity article = dataList.get(position);
    // 绑定游戏图标、游戏标题及点击
    ImageView gameIcon = (ImageView) holder.getView(R.id.iv_info_game_icon);
    // While the game icon loads, the default head drawable is shown as its placeholder.
    ImageLoaderManager.getInstance().displayUrlWithPlaceholder(gameIcon, article.gameIcon, R.drawable.icon_user_default_head);
    TextView containerV = holder.setText(R.id.tv_info_game_title, article.gameName);
    // The icon and the title get the same click binding, so either one opens the game detail page.
    bindGameClick(gameIcon, article.gameId);
    bindGameClick(containerV, article.gameId);
    // 绑定发布时间
    holder.setText(R.id.tv_info_post_time, article.time);
    // 绑定文章标题
    holder.setText(R.id.tv_info_article_title, article.title);
    // 绑定文章类型
    ArticleTagView typeV = (ArticleTagView) holder.getView(R.id.tv_info_article_type);
    typeV.setType(article.type);
    // 绑定文本摘要
    holder.setText(R.id.tv_info_article_summary, article.summary.str);
    // 绑定文章图片
    NineGridImageView articleImages = (NineGridImageView) holder.getView(R.id.grid_info_article_img);
    // 绑定间隙
    if (article.summary.images != null && article.summary.images.size() >= 3) {
      // Three or more summary images get the tighter 4 dp gap, and a null list or one or two
      // images get 6 dp. For example, three images give 4 dp and two images give 6 dp.
      articleImages.setGapDp(4);
    } else {
      articleImages.setGapDp(6);
    }
    articleImages.setAdapter(new ArticleImageGridAdapter());
    articleImages.setImagesData(article.summary.images);
    // Every image in the grid leads to the same place: index and list are ignored and the
    // article's chat thread opens. This is the same target the row click in
    // WebGameArticleItemBinder uses.
    articleImages.setItemImageClickListener(new ItemImageClickListener() {
      @Override
      public void onItemImageClick(Context mContext, ImageView imageView, int index, List list) {
        RouterHelper.ChatGroup.openChatThread(article.threadId, article.tagId, true);
      }
    });
    return convertView;
  }

  /**
   * Sets or clears the click handler on target depending on whether gameId is null or empty. The
   * listener records a page view under "webgame_info" before it routes to the game detail page.
   */
  private void bindGameClick(final View target, final String gameId) {
    if (!TextUtils.isEmpty(gameId)) {
      target.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 点击统计
          StatisticsUtils.trackPageView(target.getContext(), "webgame_info");
          RouterHelper.Game.openGameDetail(gameId);
        }
      });
    } else {
      // Clearing is needed because cells are reused. Without it, a cell bound earlier to an
      // article with a game id would keep opening that game.
      target.setOnClickListener(null);
    }
  }
}
