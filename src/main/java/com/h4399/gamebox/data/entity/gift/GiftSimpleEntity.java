/*
 * Summarises one game's gift offering: the game's icon, name and links from the game_* keys, plus
 * the total and newly added gift counts. The type field has no JSON annotation, defaults to
 * TYPE_GAME and can be set to TYPE_NEW to tell the two gift lists apart.
 */
package com.h4399.gamebox.data.entity.gift;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

public class GiftSimpleEntity implements IDisplayItem {
    public static final int TYPE_GAME = 101; // 手游大厅礼包列表
    public static final int TYPE_NEW = 102; // 新版礼包页

    @SerializedName("game_wap_url")
    public String gameWapUrl;

    @SerializedName("game_icon")
    public String gameIcon;

    /**
     * Starts as an empty string, so it is not null when the game_id key is absent.
     */
    @SerializedName("game_id")
    public String gameId = "";

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("game_pc_url")
    public String gamePCUrl;

    @SerializedName("gift_total")
    public int giftTotal;

    @SerializedName("gift_day_total")
    public int giftDayTotal; // 当日新增礼包

    public int type = TYPE_GAME;

    /**
     * Prints the integer counts wrapped in quotes, like the string fields.
     */
    @Override
    public String toString() {
        return "GiftSimpleInfo{" +
                "gameWapUrl:'" + gameWapUrl + '\'' +
                ", gameIcon:'" + gameIcon + '\'' +
                ", gameId:'" + gameId + '\'' +
                ", gameName:'" + gameName + '\'' +
                ", gamePCUrl:'" + gamePCUrl + '\'' +
                ", giftTotal:'" + giftTotal + '\'' +
                ", giftDayTotal:'" + giftDayTotal + '\'' +
                '}';
    }
}
