/*
 * Renders a module of upcoming games as one list row whose item view is a LinearListView built in
 * code. Each bind gives that view a new header, with the module title and an optional "more" link,
 * and a new ReservationItemCellAdapter over the module's entries. Tapping an entry opens that
 * game's detail page, and tapping "more" opens the newest-games route. The reservation listener
 * passed to the constructor is handed to each adapter, so reserve taps reach the caller.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.widget.LinearListView;

/**
 * H5 新游预约
 */

public class WebGameReservationItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {

    /**
     * Pixel paddings are converted from 14, 15 and 6 dp once in the constructor and reused on
     * every bind.
     */
    int paddingTop;
    int headerPadding;
    int paddingBottom;

    private ReservationItemCellAdapter.OnReserveListener reserveListener;

    public WebGameReservationItemBinder(Context context, ReservationItemCellAdapter.OnReserveListener reserveListener) {
        super(context);
        paddingTop = ScreenUtils.dp2px(context, 14.0F);
        headerPadding = ScreenUtils.dp2px(context, 15.0F);
        paddingBottom = ScreenUtils.dp2px(context, 6.0F);
        this.reserveListener = reserveListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull final SimpleViewHolder holder, @NonNull final ModuleEntity entity) {
        LinearListView listView = (LinearListView) holder.itemView;

        // Reapplied on each bind. The header's bottom padding reuses paddingTop, so the gap above
        // the header matches the gap below it.
        listView.setPadding(0, paddingTop, 0, paddingBottom);

        // A fresh header per bind replaces whatever header the recycled LinearListView held
        // before.
        HeaderItemView headerView = new HeaderItemView(context);
        headerView.setPadding(headerPadding, 0, headerPadding, paddingTop);
        headerView.setTitleText(entity.title);
        headerView.setMoreVisible(entity.hasMoreView());
        headerView.setOnMoreClickLister(v -> onMoreClick(v));
        listView.setHeaderView(headerView);

        ReservationItemCellAdapter adapter = new ReservationItemCellAdapter(context, entity.list);

        listView.setAdapter(adapter);
        adapter.setReserveListener(reserveListener);
        // The lambda captures this bind's entity, so a recycled view routes clicks to its current
        // module.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(entity, holder, parent, view, position, id));
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // There is no XML layout: the list view itself is the item root, which is why
        // onBindViewHolder casts itemView.
        LinearListView view = new LinearListView(context);
        return new SimpleViewHolder(view);
    }

    private static void onItemClick(ModuleEntity entity, SimpleViewHolder holder, LinearListView parent, View view, int position, long id) {
        // 打开游戏详情
        GameInfoEntity gameInfo = (GameInfoEntity) entity.list.get(position);
        RouterHelper.Game.openGameDetail(gameInfo.gameId);
    }

    private static void onMoreClick(View v) {
        // When checkCanProceed refuses, this returns before any tracking or navigation.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        StatisticsUtils.trackResClick(v.getContext(), "webgame_reserve", R.string.event_web_game_reserve_more);
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", 1);
        ARouter.getInstance().build("/app/game/newest").with(bundle).navigation();
    }
}
