package com.h4399.gamebox.module.game.detail.listener;

/**
 * Callback that receives the new collect state when it changes.
 */
public interface GameCollectListener {
    void onCollectChanged(boolean isCollect);
}
