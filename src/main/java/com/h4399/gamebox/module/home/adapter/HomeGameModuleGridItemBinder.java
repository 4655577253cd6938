/*
 * Binds one home page game module as a single-column list inside a HomeItemModuleBlock built in
 * code, with rows drawn by GameListItem1Adapter. The header's "more" button tracks the click and
 * the action URL and then opens the action page. Row taps reach onGameItemClick, which sends ad
 * entries to their action page and games to the apply or plain detail screen. A reserve listener
 * is also attached to the adapter on each bind, but its callback does nothing.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.BaseCommonAdEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <p>
 * explain  首页游戏列表-单列模块
 */
public class HomeGameModuleGridItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * Replaced on every bind, so it refers to the adapter of whichever module was bound last.
     */
    private GameListItem1Adapter adapter;

    /**
     * sidePadding stays 0; the constructor turns 14dp into verticalPadding and 3dp into
     * itemSpacing.
     */
    int sidePadding = 0;
    int verticalPadding = 0;
    int itemSpacing = 0;

    public HomeGameModuleGridItemBinder(final Context context) {
        super(context);
        verticalPadding = ScreenUtils.dp2px(context, 14);
        itemSpacing = ScreenUtils.dp2px(context, 3);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        final HomeItemModuleBlock gameList = (HomeItemModuleBlock) holder.itemView;
        gameList.setPadding(0, verticalPadding, 0, verticalPadding);

        gameList.setHeaderData(module);
        gameList.setHeaderPadding(sidePadding, 0, sidePadding, verticalPadding);
        gameList.setOnHeaderMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClick(context, "home_gamelist_more", module.title);
                OriginalStatisticsUtils.getInstance().trackUrlOpen(module.action);
                H5ViewClickUtils.jumpToPage(module.action);
            }
        });
        // The lambda holds this bind's module, so taps on a recycled view follow the module most
        // recently bound to it.
        gameList.setOnItemClickListener((view, position) -> onGameItemClick(module, view, position));
        gameList.setNumColumns(1);
        // Sets header padding a second time, now ending with itemSpacing rather than
        // verticalPadding.
        gameList.setHeaderPadding(sidePadding, 0, sidePadding, itemSpacing);

        adapter = new GameListItem1Adapter(context, module.list);
        gameList.setAdapter(adapter);

        // Reserve events from the adapter arrive here and are ignored, since onReserve has an
        // empty body.
        adapter.setReserveListener(new OnReserveListener() {
            @Override
            public void onReserve(GameInfoEntity game) {
            }
        });
    }

    /**
     * position is used as an index into module.list, so it must be in range and follow the order
     * given to the adapter.
     */
    private void onGameItemClick(ModuleEntity module, View view, int position) {
        Object object = module.list.get(position);

        // For an ad entry, the tap is tracked under "home_picture" with the ad's title, and its
        // action, read through BaseCommonAdEntity, is recorded and then opened.
        if (object instanceof RecAdEntity) {
            StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity)object).title);
            String action = ((BaseCommonAdEntity)module.list.get(position)).action;
            OriginalStatisticsUtils.getInstance().trackUrlOpen(action);

            H5ViewClickUtils.jumpToPage(action);
        } else {
            // Anything else is cast to GameInfoEntity; a null mainType would fail the equals
            // check.
            GameInfoEntity game = (GameInfoEntity)object;
            // "apply_game" opens the apply detail screen with the row position. Otherwise the
            // plain detail opens and an entrance is tracked as module title plus "-" plus game
            // title: "Top" and "Snake" give "Top-Snake".
            if (game.mainType.equals("apply_game")) {
                RouterHelper.Game.openGameDetailApply(game.gameId, position);
            } else {
                RouterHelper.Game.openGameDetail(game.gameId);
                StatisticsUtils.trackGameEntrance(context, module.title + "-" + game.title);
            }
        }

    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeItemModuleBlock headerView = new HomeItemModuleBlock(context);
        return new SimpleViewHolder(headerView);
    }
}
