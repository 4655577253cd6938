/*
 * Base class for the object that runs the game inside a FrameLayout owned by the activity. The
 * activity forwards its create, resume, pause and destroy to the four abstract callbacks, and it
 * supplies gameInfo through setGameInfo once loading finishes. The remaining hooks do nothing
 * here, so subclasses override only the ones they need.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;

/**
 * 游戏玩耍Delegate
 */
public abstract class AbsGamePlaygroundDelegate {
    /**
     * 游戏详情数据
     */
    protected SimpleGameInfoEntity gameInfo;

    protected FragmentActivity activity;
    /**
     * 承载游戏的FrameLayout
     */
    protected FrameLayout container;
    /**
     * GamePlaygroundActivity captures this view when a screenshot is taken; it stays null unless a
     * subclass assigns it.
     */
    protected WebView webView;

    public AbsGamePlaygroundDelegate(FragmentActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setGameInfo(SimpleGameInfoEntity gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * 创建时回调
     *
     * @param saveInstanceState 保存的数据
     */
    protected abstract void onCreateDelegate(Bundle saveInstanceState);

    /**
     * 恢复时回调
     */
    protected abstract void onResumeDelegate();

    /**
     * 暂停时回调
     */
    protected abstract void onPauseDelegate();

    /**
     * 结束时回调
     */
    protected abstract void onDestroyDelegate();

    /**
     * Activity的结果回调
     *
     * @param activityResultData 结果数据
     */
    public void handleIntent(Intent activityResultData) {

    }

    /**
     * 处理回调的message
     *
     * @param message 回调的message
     */
    public void handleMessage(String message) {

    }

    /**
     * 设置游戏是否可以交互
     *
     * @param interactive 是否可以交互
     */
    public void setInteractive(boolean interactive) {

    }

    public void refresh() {

    }
}
