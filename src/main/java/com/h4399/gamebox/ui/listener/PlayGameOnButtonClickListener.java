/*
 * Callback for a play button click, handing over the game's run URL.
 */
package com.h4399.gamebox.ui.listener;

/**
 * 开始玩游戏按钮点击事件.
 */

public interface PlayGameOnButtonClickListener {
    void onButtonClick(String runUrl);
}
