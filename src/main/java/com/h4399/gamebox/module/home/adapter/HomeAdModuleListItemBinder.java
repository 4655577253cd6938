/*
 * Renders a home-page module as a header above a single-column list of recommended images, hosted
 * in a HomeItemModuleBlock. Each bind fills the header and links its "more" control to the
 * module's action. It then puts a fresh GameListItemRec1Adapter over the module's list.
 * onItemClick handles taps on entries: ad entries jump to their action, and game entries open a
 * detail page. The route depends on privacy acceptance and on whether mainType is "apply_game".
 * Statistics are recorded before each jump.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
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

public class HomeAdModuleListItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * Left and right header padding; 0 keeps the header flush with the block.
     */
    int sideMargin = 0;
    /**
     * Converted once from 15dp and used for both the block's top padding and the header's bottom
     * padding.
     */
    int headerPadding;
    int itemSpacing;

    public HomeAdModuleListItemBinder(Context context) {
        super(context);
        headerPadding = ScreenUtils.dpToPx(context, 15.0f);
        itemSpacing = ScreenUtils.dpToPx(context, 3.0f);
    }

    private void onItemClick(ModuleEntity item, View view, int position) {
        // position comes from the block's item click and indexes entity.list directly;
        // non-RecAdEntity items must be GameInfoEntity or the cast fails.
        Object object = item.list.get(position);
        if (object instanceof RecAdEntity) {
            StatisticsUtils.trackClick(context,
                    "home_picture", ((RecAdEntity) object).title);
            // The action is read through BaseCommonAdEntity, so RecAdEntity must be that type for
            // this cast to hold.
            String action = ((BaseCommonAdEntity) item.list.get(position)).action;
            // 原创统计
            OriginalStatisticsUtils.getInstance().trackUrlOpen(action);
            H5ViewClickUtils.jumpToPage(action);
        } else {
            GameInfoEntity gameEntity = (GameInfoEntity) object;
            // 未同意隐私，走游戏详情免登陆模式
            if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                RouterHelper.Game.openGameDetailReadMode(gameEntity.gameId, gameEntity.mainType.equals("apply_game"));
                return;
            }
            if (gameEntity.mainType.equals("apply_game")) {
                // 进入预约游戏界面
                RouterHelper.Game.openGameDetailApply(gameEntity.gameId, position);
            } else {
                RouterHelper.Game.openGameDetail(gameEntity.gameId);
                // The entrance statistic combines module and game titles with "-", for example
                // "Hot-Foo", and is only recorded for ordinary games.
                StatisticsUtils.trackGameEntrance(context, item.title + "-" + gameEntity.title);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final ModuleEntity entity) {
        HomeItemModuleBlock block = (HomeItemModuleBlock) holder.itemView;
        block.setPadding(0, headerPadding, 0, 0);
        block.setHeaderData(entity);
        block.setHeaderPadding(sideMargin, 0, sideMargin, headerPadding);

        // The anonymous listener captures the bound entity, so rebinding installs a listener for
        // the new module.
        block.setOnHeaderMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClick(context,
                        "home_gamelist_more", entity.title);
                // 原创统计
                OriginalStatisticsUtils.getInstance().trackUrlOpen(entity.action);
                H5ViewClickUtils.jumpToPage(entity.action);
            }
        });

        // item点击
        block.setOnItemClickListener((item, position) -> {
            onItemClick(entity, item, position);
        });

        // 设置Grid属性
        block.setNumColumns(1);
        block.setAdapter(new GameListItemRec1Adapter(context, entity.list));
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The block is built in code rather than inflated; the bind step's cast of itemView
        // depends on this.
        HomeItemModuleBlock block = new HomeItemModuleBlock(context);
        return new SimpleViewHolder(block);
    }
}
