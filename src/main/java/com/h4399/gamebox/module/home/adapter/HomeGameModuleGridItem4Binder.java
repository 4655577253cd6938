/*
 * Binds one home page game module as a four-column grid inside a HomeItemModuleBlock built in
 * code, with 6dp between columns and 14dp between rows. The header's "more" button records a click
 * and the action URL and then opens the page. Cell taps go to onGameItemClick, which sends ad
 * entries to their action page and games to a detail screen chosen by mainType. verticalPadding is
 * fixed at 14dp in the constructor and reused on every bind.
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
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <p>
 * explain  首页游戏列表-四列模块
 */
public class HomeGameModuleGridItem4Binder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * sidePadding stays 0, so the header gets no horizontal inset; verticalPadding becomes 14dp in
     * the constructor.
     */
    int sidePadding = 0;
    int verticalPadding = 0;

    public HomeGameModuleGridItem4Binder(Context context) {
        super(context);
        verticalPadding = ScreenUtils.dp2px(context, 14);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        final HomeItemModuleBlock gameList = (HomeItemModuleBlock) holder.itemView;
        // The same 14dp pads both the whole block and the bottom of the header.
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
        // Captures the module from this bind, so a recycled view's cell taps refer to the module
        // bound to it last.
        gameList.setOnItemClickListener((view, position) -> onGameItemClick(module, view, position));
        gameList.setNumColumns(4);
        gameList.setHorizontalSpace(ScreenUtils.dp2px(context, 6));
        gameList.setVerticalSpace(ScreenUtils.dp2px(context, 14));
        // module.list is both the adapter's data and the list that onGameItemClick indexes, which
        // keeps cell positions and entries aligned.
        gameList.setAdapter(new GameGridItem4Adapter(context, module.list));
    }

    /**
     * position must be a valid index into module.list, because the entry is read from it directly.
     */
    private void onGameItemClick(ModuleEntity module, View view, int position) {
        Object object = module.list.get(position);

        // For an ad entry, the tap is tracked with the ad's title, and the action read through
        // BaseCommonAdEntity is recorded and then opened.
        if (object instanceof RecAdEntity) {
            StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity)object).title);
            String action = ((BaseCommonAdEntity)module.list.get(position)).action;
            OriginalStatisticsUtils.getInstance().trackUrlOpen(action);

            H5ViewClickUtils.jumpToPage(action);
        } else {
            // Every entry that is not an ad is cast to GameInfoEntity; the equals call below needs
            // a non-null mainType.
            GameInfoEntity game = (GameInfoEntity)object;
            // "apply_game" entries open the apply detail screen with their position. The plain
            // detail branch alone tracks an entrance named "title-gameTitle"; for example, "New"
            // and "Chess" give "New-Chess".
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
