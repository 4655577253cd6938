package com.h4399.gamebox.models.medal;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A medal the user holds.
 */
public class MyMedalInfo implements Serializable {

    @SerializedName("medal_id")
    private String medalId;
    @SerializedName("level")
    private int level;
    @SerializedName("show")
    private int show;

    public String getMedalId() {
        return medalId;
    }

    public int getLevel() {
        return level;
    }

    public int getShow() {
        return show;
    }
}
