/*
 * Holds three game rooms, current, last and next, each a GameRoomInfoEntity, plus an unmapped
 * action string.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;

public class GameRoomDetailEntity {

    /** 当前一期 */
    @SerializedName("current")
    public GameRoomInfoEntity currentInfo;

    /** 上一期 */
    @SerializedName("last")
    public GameRoomInfoEntity lastInfo;

    /** 下一期 */
    @SerializedName("next")
    public GameRoomInfoEntity nextInfo;

    public String action;
}
