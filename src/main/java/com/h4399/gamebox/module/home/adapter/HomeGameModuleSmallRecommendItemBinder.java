/*
 * Binds the "editor's pick" home module. The first game in module.list fills a large cover card,
 * and up to four of the following games fill a two-column grid beside it. The constructor computes
 * the grid's side margins once from the screen width minus the fixed widths of the large card and
 * the grid content. Clicks on the card or a grid tile open the game detail page, or the read-mode
 * page when the privacy policy has not been accepted. With only one game, the grid gets an empty
 * adapter so tiles from a recycled row are cleared.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 首页 小编推荐
 * </pre>
 */
public class HomeGameModuleSmallRecommendItemBinder
        extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * Recreated on each bind that has more than one game, so it refers to the latest row's grid
     * adapter.
     */
    private HomeGameSmallRecommendAdapter adapter;
    /**
     * Used as both the left and the right margin of the two-column grid.
     */
    private int spacing;
    public HomeGameModuleSmallRecommendItemBinder(Context mContext) {
        super(mContext);
        //计算大图宽度，和间隔
        int h=ScreenUtil.dp2px(context,155+160);
        // Integer division over six parts of the leftover width. For example, on a 1080 px screen
        // at density 3, 315 dp is 945 px and (1080 - 945) / 6 = 22 px.
        spacing=  (ScreenUtil.getScreenWidth(context)-h)/6;
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        TextView title = holder.getView(R.id.tv_small_recommend_title);
        TextView summary = holder.getView(R.id.tv_small_recommend_detail);
        TextView tag = holder.getView(R.id.tv_small_recommend_label);
        ImageView img = holder.getView(R.id.iv_small_recommend_img);
        RelativeLayout recommend_big=holder.getView(R.id.rl_small_recommend_big);
        //设置大图父容器宽高
        recommend_big.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 155),ScreenUtil.dp2px(context, 219)));
        List<GameInfoEntity> list = module.list;
        int size=list.size();
        //处理大图数据
        if (size > 0) {
            GameInfoEntity  game=list.get(0);
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            title.setText(game.title + "");
            if (TextUtils.isEmpty(game.summary)) {
                // INVISIBLE rather than GONE keeps the summary's space, so the card layout does
                // not shift.
                summary.setVisibility(View.INVISIBLE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(game.summary + "");
            }
            if (TextUtils.isEmpty(game.tag)) {
                // A missing tag collapses the label entirely.
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(game.tag + "");
            }
            //加载大图
            ImageLoaderManager.getInstance().displayRoundedNoCrossFade (context, img, game.cover, ScreenUtil.dp2px(context, 10),R.drawable.icon_placeholder_square);
            // The listener captures this bind's first game. A module with no games skips this
            // block, so the card keeps its previous content and listener.
            img.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    StatisticsUtils.trackClick(context, "home_recomgame", module.title + "-" + game.title);
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        // The read-mode page always gets false for the apply flag here, unlike the
                        // grid tiles below, which check mainType.
                        RouterHelper.Game.openGameDetailReadMode(game.gameId,false);
                        return;
                    }
                    RouterHelper.Game.openGameDetail(game.gameId);
                }
            });
        }
        if (size > 1) {
            GridLayout recommend=holder.getView(R.id.gl_small_layout_grid);
            recommend.setNumColumns(2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //动态设置左右间隔
            params.setMargins(spacing, ScreenUtil.dp2px(context, 10), spacing, 0);
            recommend.setLayoutParams(params);
            // Skips the first game, which the large card already shows. subList is a view backed
            // by module.list, not a copy.
            final   List<GameInfoEntity> otherGames=list.subList(1,  size );
            //最多支持4个
            List<GameInfoEntity>  newList= otherGames.size()>=4?otherGames.subList(0, 4):otherGames;
            adapter = new HomeGameSmallRecommendAdapter (context, newList);
            recommend.setAdapter(adapter);
            recommend.setOnItemClickListener(new GridLayout.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    // Reads otherGames, not newList. This matches because newList is a prefix of
                    // otherGames and the grid only has positions for newList.
                    GameInfoEntity game = otherGames.get(position);
                    // Unlike the large card, a tile click does no tracking before the policy is
                    // accepted and opens read mode flagged by mainType.
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        RouterHelper.Game.openGameDetailReadMode(game.gameId, game.mainType.equals("apply_game"));
                        return;
                    }
                    StatisticsUtils.trackClick(context, "home_recomgame", module.title + "-" + game.title);
                    RouterHelper.Game.openGameDetail(game.gameId);
                }
            });
        } else {
            GridLayout recommend=holder.getView(R.id.gl_small_layout_grid);
            // With zero or one game, an empty adapter clears any tiles left from a row this holder
            // showed before.
            recommend.setAdapter(new HomeGameSmallRecommendAdapter (context, new ArrayList<GameInfoEntity>()));
        }
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.home_list_item_small_recommend, parent, false));
    }
}
