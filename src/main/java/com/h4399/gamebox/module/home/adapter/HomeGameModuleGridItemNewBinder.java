/*
 * Binds one home-feed module to a row with an optional header and a single-column list of game or
 * ad entries laid out by a GridLayout. Each bind fills the header, builds a new
 * GameListItem1Adapter over module.list, hands it the reserve listener stored on the binder, and
 * installs click listeners that look up module.list by position. Ad entries open their action
 * link. Game entries open a game detail page chosen by the privacy-policy flag and the game's
 * mainType. setReserveListener must be called before rows are bound for their adapters to receive
 * the listener.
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
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <pre>
 *     desc   :首页推荐列表 单列 GridItemNew1Binder
 * </pre>
 */
public class HomeGameModuleGridItemNewBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {

    /**
     * Replaced on every bind, so it only refers to the adapter of the most recently bound row.
     */
    private GameListItem1Adapter adapter;// 首页 一宫格 适配器
    /**
     * Read at bind time and passed to each new adapter. It stays null until setReserveListener is
     * called.
     */
    private OnReserveListener reserveListener;

    public HomeGameModuleGridItemNewBinder(Context mContext) {
        super(mContext);
    }


    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        HeaderItemView header = holder.getView(R.id.hiv_grid_1_title);
        GridLayout grid_game = holder.getView(R.id.gl_grid_1_game);
        //初始化标题和查看更多
        if (module.hasTitle()) {
            header.setTitleText(module.title);
            header.setMoreVisible(module.hasMoreView());
            header.setVisibility(View.VISIBLE);
            // The listener captures this bind's module, so a recycled row's "more" button follows
            // the current module's action.
            header.setOnMoreClickLister(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    StatisticsUtils.trackClick(context, "home_gamelist_more", module.title);
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(module.action);
                    H5ViewClickUtils.jumpToPage(module.action);
                }
            });
        } else {
            // GONE collapses the header so the list starts at the top of the row.
            header.setVisibility(View.GONE);
        }

        adapter = new GameListItem1Adapter(context, module.list);
        grid_game.setNumColumns(1);
        // The listener is copied into the adapter here, so changing it later only affects rows
        // bound afterwards.
        adapter.setReserveListener(reserveListener);
        grid_game.setAdapter(adapter);
        // The position indexes module.list directly, which relies on the adapter keeping list
        // order.
        grid_game.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Object object = module.list.get(position);
                // Ads are tracked as "home_picture" clicks and URL opens, then open their action.
                // Everything else is treated as a GameInfoEntity.
                if (object instanceof RecAdEntity) {
                    StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity) object).title);
                    String action = ((BaseCommonAdEntity) module.list.get(position)).action;
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(action);
                    H5ViewClickUtils.jumpToPage(action);

                } else {
                    GameInfoEntity game = (GameInfoEntity) object;
                    // Without an accepted privacy policy, only read mode opens, flagged when
                    // mainType is "apply_game". Entrance tracking is skipped.
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        RouterHelper.Game.openGameDetailReadMode(game.gameId, game.mainType.equals("apply_game"));
                        return;
                    }
                    if (game.mainType.equals("apply_game")) {
                        // Apply games send the list position with the id and record no entrance
                        // statistic.
                        RouterHelper.Game.openGameDetailApply(game.gameId, position);

                    } else {
                        // The entrance tag below is "moduleTitle-gameTitle". For example, "Hot"
                        // and "Foo" give "Hot-Foo".
                        RouterHelper.Game.openGameDetail(game.gameId);
                        //打开游戏详情，统计入口（通过 title 拼接）
                        StatisticsUtils.trackGameEntrance(context, module.title + "-" + game.title);
                    }

                }
            }
        });
    }

    /**
     * Call before the owning adapter binds rows, because each bind copies the current value into
     * its new adapter.
     */
    public void setReserveListener(OnReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.home_list_item_grid_1, parent, false));
    }
}
