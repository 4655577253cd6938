/*
 * Binds one home page game module as a two-column grid inside a HomeItemModuleBlock built in code.
 * The header shows the module and its "more" button, which records a click and the action URL and
 * then opens that page. Each cell tap goes through onGameItemClick: ad entries open their action
 * page, and games open a detail screen. The padding values are fixed in dp by the constructor and
 * shared by every module this binder draws.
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
 * explain  首页游戏列表-双列模块
 */
public class HomeGameModuleGridItem2Binder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * sidePadding stays 0; the constructor sets verticalPadding to 14dp and itemSpacing to 3dp.
     */
    int sidePadding = 0;
    int verticalPadding = 0;
    int itemSpacing = 0;

    public HomeGameModuleGridItem2Binder(Context context) {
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
        // The lambda captures this bind's module, so cell taps on a recycled view always use the
        // module bound to it most recently.
        gameList.setOnItemClickListener((view, position) -> onGameItemClick(module, view, position));

        gameList.setNumColumns(2);
        // Header padding is set again here, this time with itemSpacing as the last argument
        // instead of verticalPadding.
        gameList.setHeaderPadding(sidePadding, 0, sidePadding, itemSpacing);
        // The adapter is built from module.list, the same list onGameItemClick indexes, so a cell
        // position maps straight to its entry.
        gameList.setAdapter(new GameGridItem2Adapter(context, module.list));
    }

    /**
     * position indexes module.list directly and must be within its bounds.
     */
    private void onGameItemClick(ModuleEntity module, View view, int position) {
        Object object = module.list.get(position);

        // For an ad entry, the tap is tracked by the ad's title, its action is read through
        // BaseCommonAdEntity, and that URL is recorded and then opened.
        if (object instanceof RecAdEntity) {
            StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity)object).title);
            String action = ((BaseCommonAdEntity)module.list.get(position)).action;
            OriginalStatisticsUtils.getInstance().trackUrlOpen(action);

            H5ViewClickUtils.jumpToPage(action);
        } else {
            // Any other entry is cast to GameInfoEntity, and its mainType must be non-null for the
            // equals call.
            GameInfoEntity game = (GameInfoEntity)object;
            // "apply_game" games open the apply detail screen with their grid position. Only the
            // other branch records a game entrance, labelled as module title, dash, game title:
            // module "Hot" and game "Tetris" give "Hot-Tetris".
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
