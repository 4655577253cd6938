/*
 * Binds one GameInfoEntity to a row with an icon, title, summary, an optional share section with
 * an image grid, and a play button. The share section is shown only when the entity has images.
 * Tapping the row or any grid image records a game-entrance statistic and then opens the game
 * detail page. The play button, when clickable, checks the privacy limit, records a play statistic
 * and opens the game. Click handlers are static, and on each bind they receive the row's data
 * through lambdas.
 */
package com.h4399.gamebox.module.category.pretend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;
import com.x9u.library.views.ninegridimageview.NineGridImageView;

import java.util.List;

public class PretendGameListItemBinder extends ItemViewBinder<GameInfoEntity, SimpleViewHolder> {

  /**
   * Tracks with the holder's context, then opens the detail for data.gameId with 0 as the second
   * argument, the same call that onImageClick makes.
   */
  private static void onItemClick(
      SimpleViewHolder holder, GameInfoEntity data, View view) {

    StatisticsUtils.trackGameEntrance(holder.itemView.getContext(), "装扮分享列表");

    RouterHelper.Game.openGameDetailAt(data.gameId, 0);
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
      @NonNull GameInfoEntity data) {
    ImageView ivGameIcon = holder.findView(R.id.iv_game_item_icon);
    TextView tvGameTitle = holder.findView(R.id.tv_game_title);
    TextView tvGameDescribe = holder.findView(R.id.tv_game_describe);
    TintButton btnGamePlay = holder.findView(R.id.btn_game_item_play);

    TextView tvShareCount = holder.findView(R.id.tv_share_count);
    NineGridImageView rvImages = holder.findView(R.id.grid_game_img);

    // A new grid adapter is set on every bind, so a recycled row never keeps the adapter from its
    // previous item.
    rvImages.setAdapter(new ArticleImageGridAdapter());

    // game origin info
    ImageLoaderManager.getInstance().displayUrlPlain(ivGameIcon, data.icon,
        R.drawable.icon_placeholder_square);
    tvGameTitle.setText(data.title);
    tvGameDescribe.setText(data.summary);

    // share data : hide...
    if (ObjectUtils.isEmpty(data.images)) {
      // Both share views are set in either branch, so a recycled row that showed images is hidden
      // again when the new entity has none.
      tvShareCount.setVisibility(View.GONE);
      rvImages.setVisibility(View.GONE);
    } else {
      // share data : show...
      tvShareCount.setVisibility(View.VISIBLE);
      // Formats data.shareCount into the txt_user_share_count template with String.format in the
      // default locale.
      tvShareCount.setText(String.format(
          ResHelper.getString(R.string.txt_user_share_count), data.shareCount));
      rvImages.setVisibility(View.VISIBLE);
      rvImages.setImagesData(data.images);
      // Every image in the grid opens the same game detail page, whatever index and list the
      // callback passes.
      rvImages.setItemImageClickListener((context, imageView, index, imageList) ->
          onImageClick(data, context, imageView, index, imageList)
      );
    }

    // 关联按钮：展示样式
    ChangeButtonStyleUtils.setGameButtonStyle(btnGamePlay, data.test);
    // 关联按钮：点击事件...
    if (data.test == null || data.test.equals("2")) {
      // When test is null or equal to "2", the button is made non-clickable and no new listener is
      // installed.
      btnGamePlay.setClickable(false);
    } else {
      btnGamePlay.setClickable(true);
      // Each bind installs a fresh listener bound to this row's data, replacing any listener a
      // recycled row carried.
      btnGamePlay.setOnClickListener(v -> onPlayClick(btnGamePlay, holder, data, v));
    }
    // 条目：点击事件...
    holder.itemView.setOnClickListener(v -> onItemClick(holder, data, v));
  }

  @Override
  @NonNull
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches the row itself, and parent is passed
    // only so the layout params resolve.
    View itemView = inflater.inflate(R.layout.category_list_item_pretend_game, parent, false);
    return new SimpleViewHolder(itemView);
  }

  private static void onImageClick(GameInfoEntity data, Context context,
      ImageView imageView, int index, List<String> imageList) {

    StatisticsUtils.trackGameEntrance(context, "装扮分享列表");

    RouterHelper.Game.openGameDetailAt(data.gameId, 0);
  }

  private static void onPlayClick(
      TintButton btnPlay, SimpleViewHolder holder, GameInfoEntity data,
      View view) {
    // If the privacy check fails, the method returns before anything is tracked or opened.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(btnPlay.getContext())) {
      return;
    }

    StatisticsUtils.trackPlay(holder.itemView.getContext(), "装扮分享列表");

    // Passes the whole entity to the playground route, whereas the detail route takes only the
    // game id.
    RouterHelper.Game.openPlaygroundGame(data);
  }
}
