/*
 * Binds one home-feed module to a row with an optional header and a four-column grid of game or ad
 * tiles. The constructor computes the horizontal gap between columns once from the screen width.
 * Each onBindViewHolder call fills the header, builds a new GameGridItem4Adapter over module.list
 * and installs click listeners that look up module.list by grid position. Ad tiles open their
 * action link. Game tiles open a game detail page, and the privacy-policy flag and the game's
 * mainType decide which kind of page.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.BaseCommonAdEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <pre>
 *     desc   :首页推荐列表 四列 GridItemNew4Binder
 * </pre>
 */
public class HomeGameModuleGridItemNew4Binder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {

    /**
     * Replaced on every bind, so it only refers to the adapter of the most recently bound row.
     */
    private GameGridItem4Adapter adapter; // 首页 四宫格 适配器
    private int spacing; //水平间距

    public HomeGameModuleGridItemNew4Binder(Context mContext) {
        super(mContext);
        //计算 四宫格 水平间距：屏幕宽度减去内容宽度后均分为3个间隔
        int itemWidth = ScreenUtil.dp2px(context, 338);
        // Integer division, done once per binder instance. For example, a 1080 px screen at
        // density 3 turns 338 dp into 1014 px, giving (1080 - 1014) / 3 = 22 px between the four
        // columns.
        spacing = (ScreenUtil.getScreenWidth(context) - itemWidth) / 3;
    }


    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        HeaderItemView header = holder.getView(R.id.hiv_grid_4_title);
        GridLayout grid_game = holder.getView(R.id.gl_grid_4_game);
        //初始化标题和查看更多
        if (module.hasTitle()) {
            header.setTitleText(module.title);
            header.setMoreVisible(module.hasMoreView());
            header.setVisibility(View.VISIBLE);
            // The listener captures this bind's module, so rebinding a recycled row also replaces
            // the link the "more" button opens.
            header.setOnMoreClickLister(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    StatisticsUtils.trackClick(context, "home_gamelist_more", module.title);
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(module.action);
                    H5ViewClickUtils.jumpToPage(module.action);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the grid moves up into the header's space.
            header.setVisibility(View.GONE);
        }
        adapter = new GameGridItem4Adapter(context, module.list);
        grid_game.setNumColumns(4);
        grid_game.setHorizontalSpace(spacing);
        grid_game.setAdapter(adapter);
        // The position from the grid indexes module.list directly, so the adapter must present
        // items in list order.
        grid_game.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Object object = module.list.get(position);
                // Ad entries are tracked twice (click and URL open) and then open their action as
                // an H5 page. Every other entry is cast to GameInfoEntity.
                if (object instanceof RecAdEntity) {
                    StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity) object).title);
                    String action = ((BaseCommonAdEntity) module.list.get(position)).action;
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(action);
                    H5ViewClickUtils.jumpToPage(action);
                } else {
                    GameInfoEntity game = (GameInfoEntity) object;
                    // Until the privacy policy is accepted, only the read-mode detail page opens,
                    // with a flag for apply_game entries, and no entrance tracking runs.
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        RouterHelper.Game.openGameDetailReadMode(game.gameId, game.mainType.equals("apply_game"));
                        return;
                    }
                    if (game.mainType.equals("apply_game")) {
                        // Apply games pass the tile position along with the game id, and no
                        // entrance statistic is recorded for them.
                        RouterHelper.Game.openGameDetailApply(game.gameId, position);

                    } else {
                        // The entrance tag below joins the module and game titles. For example,
                        // "Hot" and "Foo" give "Hot-Foo", and a null title appears as "null".
                        RouterHelper.Game.openGameDetail(game.gameId);
                        //打开游戏详情，统计入口（通过 title 拼接）
                        StatisticsUtils.trackGameEntrance(context, module.title + "-" + game.title);
                    }
                }
            }
        });

    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.home_list_item_grid_4, parent, false));
    }
}
