/*
 * Renders each home-page ModuleEntity as a HomeItemModuleBlock built in code, with a header, a
 * "more" action and a grid of child items. bindItem sets padding and header, installs the click
 * handlers, then picks the column count, spacing and child adapter from displayStyle. Taps on a
 * child record statistics and open either a web action or a game detail page. Reserve events from
 * grid_1 children are passed on to onReserveListener, and refreshItems redraws the grid_1 adapter
 * bound most recently.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.List;

/**
 * 首页的模块item列表
 */
@Deprecated
public class HomeListAdapter extends SimpleRecyclerAdapter<ModuleEntity> {

    /**
     * Overwritten each time a grid_1 module is bound; it stays null until the first such bind.
     */
    private GameListItem1Adapter gameListItem1Adapter;

    @Override
    public int getLayoutRes() {
        // Returns 0 because onCreateViewHolder builds the block in code instead of inflating a
        // layout.
        return 0;
    }

    /**
     * Horizontal padding stays 0, while the vertical padding and grid spacing are converted from
     * 14dp and 3dp once in the constructor.
     */
    int horizontalPadding = 0;
    int verticalPadding;
    int gridSpacing;

    public HomeListAdapter(Context context, List<ModuleEntity> items) {
        super(context, items);
        this.verticalPadding = ScreenUtils.dpToPx(context, 14);
        this.gridSpacing = ScreenUtils.dpToPx(context, 3);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeItemModuleBlock itemBlock = new HomeItemModuleBlock(context);
        return new SimpleViewHolder(itemBlock);
    }

    /**
     * Read when the event fires, so it can be set after modules are bound.
     */
    public OnReserveListener onReserveListener;

    public void setOnReserveListener(OnReserveListener onReserveListener) {
        this.onReserveListener = onReserveListener;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, ModuleEntity entity) {
        HomeItemModuleBlock itemBlock = (HomeItemModuleBlock) holder.itemView;
        // Padding, header and handlers are set again on every bind, because a recycled block may
        // still carry another module's values.
        itemBlock.setPadding(0, verticalPadding, 0, verticalPadding);
        itemBlock.setHeaderData(entity);
        itemBlock.setContentPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
        itemBlock.setOnHeaderMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.trackClick(context, "home_gamelist_more", entity.title);
                OriginalStatisticsUtils.getInstance().trackUrlOpen(entity.action);
                H5ViewClickUtils.jumpToPage(entity.action);
            }
        });
        itemBlock.setOnItemClickListener((view, position) -> {
            // Child entries are either RecAdEntity or, in every other case, treated as
            // GameInfoEntity.
            Object data = entity.list.get(position);
            if (data instanceof RecAdEntity) {
                StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity) data).title);
                String url = ((BaseCommonAdEntity) entity.list.get(position)).action;
                OriginalStatisticsUtils.getInstance().trackUrlOpen(url);
                H5ViewClickUtils.jumpToPage(url);
            } else {
                GameInfoEntity gameInfoEntity = (GameInfoEntity) data;
                String type = gameInfoEntity.mainType;
                // "apply_game" entries open the apply detail page with the child position. Others
                // open the normal detail page and record the entrance as "moduleTitle-gameTitle",
                // for example "Hot-Foo".
                if (type.equals("apply_game")) {
                    RouterHelper.Game.openGameDetailApply(gameInfoEntity.gameId, position);
                } else {
                    RouterHelper.Game.openGameDetail(gameInfoEntity.gameId);
                    StatisticsUtils.trackGameEntrance(context, entity.title + "-" + gameInfoEntity.title);
                }
            }

        });
        // Spacing is reset to 0 before the style branches, so a recycled block does not keep
        // grid_4 spacing. Only grid_4 sets it again.
        itemBlock.setHorizontalSpace(0);
        itemBlock.setVerticalSpace(0);
        // A displayStyle that matches no branch sets no adapter on this bind.
        if ("ad_1".equals(entity.displayStyle)) {
            itemBlock.setNumColumns(1);
            GameListItemRec1Adapter adapter = new GameListItemRec1Adapter(context, entity.list);
            itemBlock.setAdapter(adapter);
        } else if ("ad_2".equals(entity.displayStyle)) {
            itemBlock.setNumColumns(2);
            itemBlock.getGridLayout().setHorizontalSpace(ScreenUtils.dpToPx(context, 12));
            GameGridItemRecAd2Adapter adapter = new GameGridItemRecAd2Adapter(context, entity.list);
            itemBlock.setAdapter(adapter);
        } else if ("grid_1".equals(entity.displayStyle)) {
            itemBlock.setNumColumns(1);
            // The grid_1 and grid_2 layouts shrink the bottom content padding from 14dp to 3dp.
            itemBlock.setContentPadding(horizontalPadding, 0, horizontalPadding, gridSpacing);
            gameListItem1Adapter = new GameListItem1Adapter(context, entity.list);
            itemBlock.setAdapter(gameListItem1Adapter);
            // Each grid_1 bind forwards reserve events to the listener only if one is set at that
            // moment.
            gameListItem1Adapter.setReserveListener(new OnReserveListener() {
                @Override
                public void onReserve(GameInfoEntity gameInfo) {
                    if (onReserveListener != null) {
                        onReserveListener.onReserve(gameInfo);
                    }
                }
            });
        } else if ("grid_2".equals(entity.displayStyle)) {
            itemBlock.setNumColumns(2);
            itemBlock.setContentPadding(horizontalPadding, 0, horizontalPadding, gridSpacing);
            GameGridItem2Adapter adapter = new GameGridItem2Adapter(context, entity.list);
            itemBlock.setAdapter(adapter);
        } else if ("grid_4".equals(entity.displayStyle)) {
            itemBlock.setNumColumns(4);
            itemBlock.setHorizontalSpace(ScreenUtils.dpToPx(context, 6));
            itemBlock.setVerticalSpace(ScreenUtils.dpToPx(context, 14));
            GameGridItem4Adapter adapter = new GameGridItem4Adapter(context, entity.list);
            itemBlock.setAdapter(adapter);
        }
    }

    /**
     * Only the grid_1 adapter bound last is notified; grid_1 blocks bound earlier are not redrawn
     * here.
     */
    public void refreshItems() {
        gameListItem1Adapter.notifyDataSetChanged();
    }
}
