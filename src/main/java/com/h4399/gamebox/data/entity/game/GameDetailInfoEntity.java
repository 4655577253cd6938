/*
 * Maps a single JSON int, is_collect, for one game.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;

public class GameDetailInfoEntity {

    @SerializedName("is_collect")
    public int isCollect;
}
