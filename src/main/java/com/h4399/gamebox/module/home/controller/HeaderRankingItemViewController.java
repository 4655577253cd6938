/*
 * Shows two fixed image entries, one for the ranking page and one for the game room. Each click
 * records a page-view event and then routes to its page. There is no data, so all wiring happens
 * in initViews and bindData is empty.
 */
package com.h4399.gamebox.module.home.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;

/**
 * The base type is used without a type argument because this controller binds no data.
 */
public class HeaderRankingItemViewController extends BaseUIViewController {
    private ImageView rankingView;
    private ImageView gameRoomView;

    public HeaderRankingItemViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_ranking;
    }

    @Override
    protected void initViews(View rootView) {
        rankingView = rootView.findViewById(R.id.iv_main_ranking);
        gameRoomView = rootView.findViewById(R.id.iv_main_game_room);
        // Records a "home_rank" page view, then opens the game ranking page.
        rankingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackPageView(HeaderRankingItemViewController.this.rootView.getContext(), "home_rank");
                RouterHelper.openGameRanking();
            }
        });
        // Records a "home_gameroom" page view, then opens the game room.
        gameRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackPageView(HeaderRankingItemViewController.this.rootView.getContext(), "home_gameroom");
                RouterHelper.Game.openGameRoom();
            }
        });
    }

    /**
     * Nothing to bind: both entries and their click targets are fixed in initViews.
     */
    @Override
    protected void bindData(Object data) {

    }
}
