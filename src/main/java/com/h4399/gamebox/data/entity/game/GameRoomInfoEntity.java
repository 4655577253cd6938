/*
 * Maps one game room entry from JSON by Gson: game id, link, icon, cover, title and counters. It
 * extends DataEntity. Its toString lists the mapped fields except test.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class GameRoomInfoEntity extends DataEntity {

    /** 游戏 id */
    @SerializedName("game_id")
    public String gameId;

    /** 游戏方向 */
    @SerializedName("rotate")
    public String rotate;

    /** 游戏链接 */
    @SerializedName("link")
    public String link;

    /** 游戏图标 */
    @SerializedName("icon")
    public String icon;

    /** 游戏标题 */
    @SerializedName("game_name")
    public String gameTitle;

    /** 游戏封面 */
    @SerializedName("cover")
    public String gameCover;

    /** 游戏人气 */
    @SerializedName("hits")
    public String hits;

    /** 是否是新的 */
    @SerializedName("new")
    public int recent;

    @SerializedName("test")
    public String test;

    /** 发布时间 */
    @SerializedName("create_time")
    public String createTime;

    /** 类型 */
    @SerializedName("type")
    public int type;

    /**
     * Covers the fields from gameId to type apart from test, and does not add DataEntity's
     * toString.
     */
    @Override public String toString() {
        return "GameRoomInfoEntity{" +
                "gameId='" + gameId + '\'' +
                ", rotate='" + rotate + '\'' +
                ", link='" + link + '\'' +
                ", icon='" + icon + '\'' +
                ", gameTitle='" + gameTitle + '\'' +
                ", gameCover='" + gameCover + '\'' +
                ", hits='" + hits + '\'' +
                ", recent=" + recent +
                ", createTime='" + createTime + '\'' +
                ", type=" + type +
                '}';
    }
}
