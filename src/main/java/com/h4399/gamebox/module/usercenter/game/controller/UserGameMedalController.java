/*
 * Drives the medal section, made of a header without a "more" action and a horizontal list of
 * medals. The constructor finds and styles the views, then attaches an adapter with no items.
 * setMedals later hides the section for null or empty input, or shows it with all the given
 * medals.
 */
package com.h4399.gamebox.module.usercenter.game.controller;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.module.usercenter.game.adapter.UserGameMedalAdapter;
import com.h4399.gamebox.ui.widget.HeaderItemView;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 玩家游戏勋章页面管理 controller。
 */
public class UserGameMedalController {
    private Context context;
    private View rootView;

    private HeaderItemView medalHeader;
    private RecyclerView medalList;
    private UserGameMedalAdapter medalAdapter;


    /**
     * No user id is needed, since neither the header nor the adapter navigates anywhere by player.
     */
    public UserGameMedalController(final View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        init();
    }

    private void init() {
        // findViews must come first because setupAdapter sets the adapter on the medalList it
        // assigns.
        findViews();
        setupAdapter();
    }

    private void setupAdapter() {
        // 初始化 Adapter
        medalAdapter = new UserGameMedalAdapter(context, null);
        medalList.setAdapter(medalAdapter);
    }

    private void findViews() {
        medalHeader = rootView.findViewById(R.id.view_title_get_medal);
        medalList = rootView.findViewById(R.id.recycler_medal);
        medalHeader.getTitleTextView().getPaint().setFakeBoldText(false);
        medalHeader.setTitleText(ResHelper.getString(R.string.user_home_page_get_medal));
        // The "more" action stays hidden, so no click listener is registered here, unlike the
        // history and album headers.
        medalHeader.setMoreVisible(false);
        medalList.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medalList.setLayoutManager(layoutManager);
    }

    private void hideMedals() {
        medalHeader.setVisibility(View.GONE);
        medalList.setVisibility(View.GONE);
    }

    private void showMedals() {
        medalHeader.setVisibility(View.VISIBLE);
        medalList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置玩家的游戏勋章，如果传入 null 或 empty 集合，则会隐藏标题，显示为没有数据的状态。
     */
    public void setMedals(@Nullable final List<MedalInfoEntity> medals) {
        if (ObjectUtils.isEmpty(medals)) {
            hideMedals();
        } else {
            showMedals();
            // Every medal in the list is passed on; unlike the album sections, there is no cap of
            // three.
            medalAdapter.replaceItems(medals);
        }
    }
}
