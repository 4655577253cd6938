package com.h4399.gamebox.module.game.listener;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;

/**
 * Reserve or cancel the reservation of an upcoming game from a list row.
 */
public interface OnReserveListener {
    void onReserve(GameInfoEntity game);
}
