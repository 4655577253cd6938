/*
 * Gson model for a gift detail response: the gift itself, its game's info, and a list of
 * recommended gifts of the same entity type.
 */
package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;

import java.util.List;

public class GiftDetailEntity {

    /**
     * 礼包信息
     */
    @SerializedName("gift")
    public GiftEntity gift;

    /**
     * 游戏信息
     */
    @SerializedName("game")
    public GameInfoEntity game;

    /**
     * 相关推荐
     */
    @SerializedName("recommend")
    public List<GiftEntity> recommend;
}
