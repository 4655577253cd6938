package com.h4399.gamebox.module.game.detail.listener;

/**
 * Callback that receives the chosen order as a string.
 */
public interface ShareOrderListener {
    void onOrderSelected(String order);
}
