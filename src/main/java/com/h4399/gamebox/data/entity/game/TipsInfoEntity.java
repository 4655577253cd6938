/*
 * Maps three JSON counters, gift, new_game and apply_game, each held as a long.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;

public class TipsInfoEntity {

    /** 礼包数量 */
    @SerializedName("gift")
    public long giftNum;

    /** 新游 */
    @SerializedName("new_game")
    public long newGameNum;

    /** 申请游戏数目 */
    @SerializedName("apply_game")
    public long applyGameNum;
}
