/*
 * Binds one home page game module as a two-column grid inflated from a layout that holds a
 * HeaderItemView title and a GridLayout of games drawn by GameGridItem2Adapter. The title, with an
 * optional "more" button, appears only when the module has a title; "more" records a click and the
 * action URL and then opens it. Cell taps open an ad's action page or a game detail screen. Before
 * the privacy policy is accepted, games open only in read mode, with no tracking.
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
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <p>
 * explain  首页游戏列表-双列模块
 */
public class HomeGameModuleGridItemNew2Binder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * Replaced on every bind, so it holds the adapter of the module bound last.
     */
    private GameGridItem2Adapter adapter;

    public HomeGameModuleGridItemNew2Binder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        HeaderItemView titleView = (HeaderItemView)holder.getView(R.id.hiv_grid_2_title);
        GridLayout gameContainer = (GridLayout)holder.getView(R.id.gl_grid_2_game);

        // GONE removes the header's space entirely when there is no title, so the grid moves up.
        if (module.hasTitle()) {
            titleView.setTitleText(module.title);
            // The "more" button's visibility comes from module.hasMoreView, separately from
            // whether a title exists.
            titleView.setMoreVisible(module.hasMoreView());
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnMoreClickLister(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.trackClick(context, "home_gamelist_more", module.title);
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(module.action);
                    H5ViewClickUtils.jumpToPage(module.action);
                }
            });
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The adapter and the click handler below share module.list, so a cell's position is also
        // its index in that list.
        adapter = new GameGridItem2Adapter(context, module.list);
        gameContainer.setNumColumns(2);
        gameContainer.setAdapter(adapter);
        gameContainer.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View inflateView, int position) {
                // position must be a valid index into module.list.
                Object object = module.list.get(position);
                // For an ad entry, the tap is tracked under "home_picture" with the ad's title,
                // and the action, read through BaseCommonAdEntity, is recorded and then opened;
                // the privacy check below does not apply to ads.
                if (object instanceof RecAdEntity) {
                    StatisticsUtils.trackClick(context, "home_picture", ((RecAdEntity)object).title);
                    String action = ((BaseCommonAdEntity)module.list.get(position)).action;
                    OriginalStatisticsUtils.getInstance().trackUrlOpen(action);

                    H5ViewClickUtils.jumpToPage(action);
                } else {
                    // Any other entry is cast to GameInfoEntity, and its mainType must be non-null
                    // for the equals calls.
                    GameInfoEntity game = (GameInfoEntity)object;
                    // While GlobalStorage reports no privacy policy, the game opens in read mode
                    // with a flag that says whether it is an "apply_game", and the return skips
                    // the normal routing and entrance tracking.
                    if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
                        RouterHelper.Game.openGameDetailReadMode(game.gameId, game.mainType.equals("apply_game"));
                        return;
                    }
                    // "apply_game" opens the apply detail screen with the grid position. Only the
                    // plain detail branch tracks an entrance named module title, dash, game title:
                    // "Daily" and "Go" give "Daily-Go".
                    if (game.mainType.equals("apply_game")) {
                        RouterHelper.Game.openGameDetailApply(game.gameId, position);
                    } else {
                        RouterHelper.Game.openGameDetail(game.gameId);
                        StatisticsUtils.trackGameEntrance(context, module.title + "-" + game.title);
                    }
                }

            }
        });

    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_list_item_grid_2, parent, false);
        return new SimpleViewHolder(view);
    }
}
