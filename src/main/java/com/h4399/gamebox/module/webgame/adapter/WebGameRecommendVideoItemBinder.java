/*
 * Binds one recommended web game into a card with a 16:9 media area, a title, a class name with
 * formatted hit count, an optional score, a start button and a horizontal row of ranking badges.
 * onBindViewHolder fills the text and the button. bindMaterial then chooses between a video
 * player, a tappable gif image and a static image, and bindRanking builds the ranking row. A tap
 * on the card itself opens the game detail page, while gif and ranking taps go to their own
 * destinations.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;
import com.h4399.gamebox.data.entity.item.GameDetailRankItem;
import com.h4399.gamebox.module.home.adapter.HomeGameVideoRankingAdapter;
import com.h4399.gamebox.ui.widget.CustomH5VideoStd;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.video.H5MediaIjk;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;
import com.h4399.robot.uiframework.widget.TintButton;

import java.util.List;

public class WebGameRecommendVideoItemBinder extends
    BaseItemViewBinder<WebGameInfoEntity,
        SimpleViewHolder> {
  /**
   * Placed between the class name and the formatted hit count in the detail line, as className + "
   * | " + hits.
   */
  private final String separator = " | ";
  private int videoWidth;
  private int videoHeight;


  public WebGameRecommendVideoItemBinder(Context context) {
    super(context);
    // Width is the screen width minus 30 dp, and height is width * 9 / 16 in integer math. For
    // example, a width of 1050 px gives 9450 / 16 = 590.625, which is truncated to 590 px.
    videoWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 30);
    videoHeight = videoWidth * 9 / 16;
  }

  @Override
  @NonNull
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new SimpleViewHolder(inflater.inflate(R.layout.web_game_list_item_video, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
      @NonNull final WebGameInfoEntity game) {
    // 设置宽高比为16:9
    RelativeLayout videoWrap = (RelativeLayout) holder.getView(R.id.ll_video);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(videoWidth, videoHeight);
    // The fixed pixel size from the constructor is applied on every bind, so the media area keeps
    // its 16:9 ratio whatever the layout file says.
    videoWrap.setLayoutParams(layoutParams);
    // 绑定标题、游戏分类和热度
    TextView title = (TextView) holder.getView(R.id.tv_video_title);
    TextView detail = (TextView) holder.getView(R.id.tv_video_detail);
    // 绑定评分
    TextView score = (TextView) holder.getView(R.id.tv_video_fraction);
    TextView scoreTip = (TextView) holder.getView(R.id.tv_video_fraction_tip);
    // 绑定启动按钮
    TintButton startBtn = (TintButton) holder.getView(R.id.tb_video_play);
    // Appending "" turns a null title into the text "null" rather than failing.
    title.setText(game.title + "");
    StringBuilder detailText = new StringBuilder();
    detailText.append(game.className).append(separator);
    detailText.append(DataConvertUtils.formatCountString(String.valueOf(game.hits)));
    detail.setText(detailText.toString());
    // 评分不低于5.0时才显示
    if (game.score >= 5.0) {
      score.setText(
          String.format(ResHelper.getString(R.string.txt_home_game_score), game.score));
      score.setVisibility(View.VISIBLE);
      scoreTip.setVisibility(View.VISIBLE);
    } else {
      scoreTip.setVisibility(View.INVISIBLE);
      score.setVisibility(View.INVISIBLE);
    }
    ChangeButtonStyleUtils.setGameButtonStyle(startBtn, game.test);
    // 启动游戏
    if (null != game.test && !game.test.equals("2")) {
      startBtn.setClickable(true);
      H5ViewClickUtils.bindGameButton(startBtn, game, "");
    } else {
      startBtn.setClickable(false);
    }
    // 跳转详情页
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RouterHelper.Game.openGameDetail(game.gameId);
      }
    });
    bindMaterial(holder, game.material);
    bindRanking(holder, game.ranking);
  }

  /**
   * Chooses what fills the media area. An empty material hides both views. A non-blank video URL
   * shows the player, with img as its thumbnail. Otherwise a non-blank gif is shown in the image
   * view and opens the gif URL when tapped. Otherwise img is shown as a static image with no
   * click.
   */
  private void bindMaterial(SimpleViewHolder holder,
      @NonNull final GameInfoEntity.Material material) {
    CustomH5VideoStd video = (CustomH5VideoStd) holder.getView(R.id.chvs_video);
    ImageView image = (ImageView) holder.getView(R.id.iv_video_cover);
    if (ObjectUtils.isEmpty(material)) {
      image.setVisibility(View.GONE);
      video.setVisibility(View.GONE);
      return;
    }
    if (!StringUtils.isBlank(material.video)) {
      image.setVisibility(View.GONE);
      video.setVisibility(View.VISIBLE);
      // Each bind creates a new H5MediaIjk for this player view before setUp is called with the
      // video URL.
      H5MediaIjk mGSYMediaIjk = new H5MediaIjk(video);
      video.setUp(material.video, "", 0, mGSYMediaIjk);
      video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageUtils.loadRectPlaceholderImage(video.thumbImageView, material.img);
    } else if (!StringUtils.isBlank(material.gif)) {
      final String url = material.gif;
      image.setVisibility(View.VISIBLE);
      video.setVisibility(View.GONE);
      ImageLoaderManager.getInstance().displayUrlWithPlaceholder(image, url, R.drawable.icon_placeholder_rect);
      image.setOnClickListener((v) -> {
        openWebUrl(url, v);
      });
    } else {
      image.setVisibility(View.VISIBLE);
      video.setVisibility(View.GONE);
      ImageUtils.loadRectPlaceholderImage(image, material.img);
      // Both calls are needed because the image view is reused: a card that earlier showed a gif
      // would otherwise still open that gif's URL.
      image.setOnClickListener(null);
      image.setClickable(false);
    }
  }

  private static void openWebUrl(String url, View v) {
    RouterHelper.Common.openUrl(url);
  }

  /**
   * Makes the row INVISIBLE, keeping its space, when ranking is empty or initHomeRankData returns
   * no items. Otherwise it attaches a new horizontal adapter and a click handler, and both read
   * the same rankItems list.
   */
  private void bindRanking(SimpleViewHolder holder,
      @NonNull final GameInfoEntity.Ranking ranking) {
    final LinearListView rankListView = (LinearListView) holder.getView(R.id.ll_video_ranking);
    if (ObjectUtils.isEmpty(ranking)) {
      rankListView.setVisibility(View.INVISIBLE);
      return;
    }
    final List<GameDetailRankItem> rankItems =
        ranking.initHomeRankData(ranking);
    if (rankItems.isEmpty()) {
      rankListView.setVisibility(View.INVISIBLE);
      return;
    }
    rankListView.setVisibility(View.VISIBLE);
    HomeGameVideoRankingAdapter rankingAdapter =
        new HomeGameVideoRankingAdapter(context);
    rankListView.setOrientation(LinearListView.HORIZONTAL);
    rankListView.setAdapter(rankingAdapter);
    rankListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position,
          long id) {
        GameDetailRankItem rankItem = rankItems.get(position);
        final String type = rankItem.type;
        // Maps the tapped item's type to a ranking tab index: "web" gives 1, "mini" gives 2 and
        // "score" gives 3. Any other value, null included, gives 0, and equals on the literals
        // avoids a null failure.
        int which = 0;
        if ("web".equals(type)) {
          which = 1;
        } else if ("mini".equals(type)) {
          which = 2;
        } else if ("score".equals(type)) {
          which = 3;
        }
        RouterHelper.openGameRankingAt(which);
      }
    });
    // Data is set after the adapter and listener are attached. The click handler indexes this same
    // rankItems list by position.
    rankingAdapter.setData(rankItems);
  }
}
