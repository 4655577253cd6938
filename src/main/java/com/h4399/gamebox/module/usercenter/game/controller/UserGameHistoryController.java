/*
 * Drives the play-history section, made of a header with a "more" action and a horizontal list of
 * played games. The constructor finds and styles the views, then attaches an adapter created with
 * no items. setHistory later either hides both header and list, or shows them and replaces the
 * adapter's items with the whole given list.
 */
package com.h4399.gamebox.module.usercenter.game.controller;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.usercenter.game.adapter.UserGameHistoryAdapter;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 玩家游戏记录页面管理 controller。
 */
public class UserGameHistoryController {
    private Context context;
    private String userId;
    private View rootView;

    private HeaderItemView historyHeader;
    private RecyclerView historyList;
    private UserGameHistoryAdapter historyAdapter;


    /**
     * userId is kept only for the "more" action, which opens the play record screen of the viewed
     * player.
     */
    public UserGameHistoryController(final View rootView, final String userId) {
        this.rootView = rootView;
        this.userId = userId;
        this.context = rootView.getContext();
        init();
    }

    private void init() {
        findViews();
        setupAdapter();
    }

    private void setupAdapter() {
        // 初始化 Adapter
        historyAdapter = new UserGameHistoryAdapter(context, null);
        historyList.setAdapter(historyAdapter);
    }

    private void findViews() {
        historyHeader = rootView.findViewById(R.id.view_title_history);
        historyList = rootView.findViewById(R.id.recycler_history);
        historyHeader.getTitleTextView().getPaint().setFakeBoldText(false);
        historyHeader.setTitleText(ResHelper.getString(R.string.user_home_page_history));
        historyHeader.setMoreVisible(true);
        historyHeader.setOnMoreClickLister(this::onHistoryMoreClick);
        // With nested scrolling off, the horizontal list does not pass its scrolling on to a
        // scrolling parent.
        historyList.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyList.setLayoutManager(layoutManager);
    }

    private void onHistoryMoreClick(final View view) {
        StatisticsUtils.trackClick(context, "mine_homepage_game",
            ResHelper.getString(R.string.event_user_home_played_more));
        RouterHelper.Game.openGamePlayRecord(userId);
    }

    private void hideHistory() {
        historyHeader.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
    }

    private void showHistory() {
        historyHeader.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置玩家的游戏记录，如果传入 null 或 empty 集合，则会隐藏标题，显示为没有数据的状态。
     */
    public void setHistory(@Nullable final List<GameInfoEntity> games) {
        // Unlike the album sections, no cap is applied: every game in the list is handed to the
        // adapter.
        if (ObjectUtils.isEmpty(games)) {
            hideHistory();
        } else {
            showHistory();
            historyAdapter.replaceItems(games);
        }
    }
}
