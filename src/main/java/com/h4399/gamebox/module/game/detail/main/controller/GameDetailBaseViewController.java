/*
 * Base for the detail-page controllers. The constructor stores the activity and the reservation
 * flag and then calls initViews, so a subclass looks up its views before its own constructor body
 * runs; bind later fills them from a game. trackResource sends a click event under the
 * "gamedetails" category, labelled with the text of the given string resource.
 */
package com.h4399.gamebox.module.game.detail.main.controller;

import android.app.Activity;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/***
 * Description: 游戏详情页初始化管理
 * <p>
 *
 */
public abstract class GameDetailBaseViewController {

    /**
     * 游戏详情页Activity
     */
    protected Activity activity;
    /**
     * 预约标识
     */

    protected boolean flag;

    /**
     * 构造
     *
     * @param activity 所属的Activity
     */
    public GameDetailBaseViewController(Activity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
        initViews();
    }

    /**
     * 事件追踪
     *
     * @param eventId 事件ID
     */
    protected void trackResource(int eventId) {
        StatisticsUtils.trackClick(activity, "gamedetails", ResHelper.getString(eventId));
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 绑定游戏信息
     *
     * @param gameInfo 游戏信息
     */
    public abstract void bind(GameInfoEntity gameInfo);
}
