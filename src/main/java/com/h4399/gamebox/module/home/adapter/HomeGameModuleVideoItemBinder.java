/*
 * Binds a home-feed row for one game: a 16:9 media area, the game's title, category and player
 * count, an optional score, a play button, and a horizontal strip of ranking entries. Only the
 * first entry of module.list is used. onBindViewHolder fills the text and button, then delegates
 * the media area to bindMaterial and the ranking strip to bindRanking. The media area shows a
 * video, a tappable GIF or a static image, in that order of preference. The constructor fixes the
 * media size once from the screen width. Detail and ranking navigation both respect the privacy
 * gate.
 */
package com.h4399.gamebox.module.home.adapter;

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
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.item.GameDetailRankItem;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.CustomH5VideoStd;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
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

/**
 * <pre>
 *     desc   : 首页列表 gif,视频,排行
 * </pre>
 */
public class HomeGameModuleVideoItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {

    /**
     * Placed between the category name and the formatted player count, e.g. "Action | 1.2万" style
     * text built from className and hits.
     */
    private final  String separator=" | ";
    private int width;
    private int height;

    public HomeGameModuleVideoItemBinder(Context mContext) {
        super(mContext);
        // The media area spans the screen minus 30 dp of horizontal margin.
        width=ScreenUtil.getScreenWidth(context)-ScreenUtil.dp2px(context,30);
        // Multiplying before dividing keeps precision: a width of 990 px gives 990 * 9 / 16 = 556
        // px, whereas 9 / 16 alone would be 0 in integer math.
        height=width* 9/16;
    }
    /**
     * 点击查看大图
     */
    private static void openGifLink(String link, View view) {
        // The view argument is not read; only the link decides what the preview shows.
        RouterHelper.Game.openGifPreview(link);
    }
    //视频绑定Gif 和 视频显示截图
    private void bindMaterial(SimpleViewHolder holder, @NonNull GameInfoEntity.Material material) {
        CustomH5VideoStd video = holder.getView(R.id.chvs_video);
        ImageView img_cover = holder.getView(R.id.iv_video_cover);

        // An empty material hides both the player and the cover, then returns.
        if (ObjectUtils.isEmpty(material)) {
            img_cover.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            return;
        }
        if (!StringUtils.isBlank(material.video)) {
            img_cover.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            // A new player wrapper is created on every bind and handed to setUp with the video URL
            // and position 0.
            H5MediaIjk ijkPlayer = new H5MediaIjk(video);
            video.setUp(material.video, "", 0, ijkPlayer);
            //首页视频封面拉伸填充
            video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadRectPlaceholderImage(video.thumbImageView, material.img);

        } else if (!StringUtils.isBlank(material.gif)) {
            // Copied to a final local so the click lambda captures this bind's URL.
            final String gif = material.gif;
            img_cover.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayUrlWithPlaceholder(
                    img_cover, gif, R.drawable.icon_placeholder_rect);
            img_cover.setOnClickListener(v -> openGifLink(gif, v));

        } else {
            img_cover.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            ImageUtils.loadRectPlaceholderImage(img_cover, material.img);
            // Clearing the listener and clickability is needed because recycled rows may still
            // carry a GIF preview listener from an earlier bind.
            img_cover.setOnClickListener(null);
            img_cover.setClickable(false);
        }
    }
    //绑定排行数据
    private void bindRanking(SimpleViewHolder holder, @NonNull GameInfoEntity.Ranking ranking) {
        LinearListView list = holder.getView( R.id.ll_video_ranking);
        //排行数据不存在，则隐藏。
        if (ObjectUtils.isEmpty(ranking)) {
            list.setVisibility(View.INVISIBLE);
            return;
        }
        //排行数据为空，则隐藏。
        final List<GameDetailRankItem> rankItems = ranking.initHomeRankData(ranking);
        if (rankItems.isEmpty()) {
            list.setVisibility(View.INVISIBLE);
            return;
        }
        // A new adapter per bind; it gets its data only at the end, after the click listener is
        // set.
        HomeGameVideoRankingAdapter adapter = new HomeGameVideoRankingAdapter(context);
        list.setVisibility(View.VISIBLE);
        list.setOrientation(LinearLayout.HORIZONTAL);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int childPosition, long id) {
                // When the privacy check fails, the click does nothing.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                    return;
                }
                // The list was captured as final when the row was bound, so childPosition indexes
                // the entries shown.
                final String rankType = rankItems.get(childPosition).type;
                //排行榜页签：0 默认，1 web，2 mini，3 score
                int type = 0;

                // Unknown or null types keep 0, because "web".equals(null) is false. For example,
                // "mini" gives 2 and "rank" gives 0.
                if ("web".equals(rankType)) {
                    type = 1;
                } else if ("mini".equals(rankType)) {
                    type = 2;
                } else if ("score".equals(rankType)) {
                    type = 3;
                }
                RouterHelper.openGameRankingAt(type);
            }
        });
        adapter.setData(rankItems);
    }
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        // The width and height come from the constructor, so every row uses the same 16:9 size.
        RelativeLayout ll_video=holder.getView(R.id.ll_video);
        //设置视频区域宽高比16:9
        ll_video.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        TextView video_title = holder.getView(R.id.tv_video_title);
        TextView video_type = holder.getView(R.id.tv_video_detail);
        TextView video_fraction = holder.getView(R.id.tv_video_fraction);
        TextView video_fraction_tag = holder.getView(R.id.tv_video_fraction_tip);
        TintButton btnPlay = holder.getView( R.id.tb_video_play);

        // With a null or empty list, nothing below runs and every view keeps what it last showed.
        if (module.list != null && module.list.size() > 0 ) {
            //--------->显示游戏信息<----------
            final GameInfoEntity game = (GameInfoEntity) module.list.get(0);
            video_title.setText(game.title + "");
            // The hit count is converted to a String before formatting.
            video_type.setText(game.className +separator+  DataConvertUtils.formatPlayerCount(String.valueOf(game.hits)));
            //处理游戏评分显隐，评分不低于5时显示
            if (game.score >= 5) {
                video_fraction.setText(String.format(ResHelper.getString(R.string.txt_home_game_score), game.score));
                video_fraction.setVisibility(View.VISIBLE);
                video_fraction_tag.setVisibility(View.VISIBLE);
            } else {
                video_fraction_tag.setVisibility(View.INVISIBLE);
                video_fraction.setVisibility(View.INVISIBLE);
            }
            // The button style is set from game.test before clickability is decided.
            ChangeButtonStyleUtils.setGameButtonStyle( btnPlay, game.test);
            // A null test value or "2" leaves the button styled but not clickable. Any other value
            // binds the play action.
            if (game.test == null || game.test.equals("2")) {
                btnPlay.setClickable(false);
            } else {
                btnPlay.setClickable(true);
                H5ViewClickUtils.bindGameButton(btnPlay, game, "");
            }
            //点击跳转游戏详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Without an accepted policy, the click opens read mode flagged by mainType
                    // and records no click.
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        RouterHelper.Game.openGameDetailReadMode(game.gameId, game.mainType.equals("apply_game"));
                        return;
                    }
                    StatisticsUtils.trackClick(context, "home_recomgame", module.title + "-" + game.title);
                    RouterHelper.Game.openGameDetail(game.gameId);
                }
            });
            //GIF/视频信息
            bindMaterial(holder, game.material);
            //游戏排行榜信息
            bindRanking(holder, game.ranking);
        }

    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.home_list_item_video, parent, false));

    }
}
