/*
 * Gson model pairing one game's info with the gift list read from its "list" key.
 */
package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;

import java.util.List;

/**
 * 本游戏下所有礼包
 */
public class GameGiftListEntity {

    @SerializedName("game")
    public GameInfoEntity game;

    @SerializedName("list")
    public List<GameGiftEntity> gifts;
}
