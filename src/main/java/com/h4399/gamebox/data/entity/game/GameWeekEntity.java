/*
 * Maps a single JSON int under the key weekly.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;

public class GameWeekEntity {

    @SerializedName("weekly")
    public int weekly;
}
