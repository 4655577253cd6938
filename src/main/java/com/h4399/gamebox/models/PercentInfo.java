package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A test answer and the share of players who got it.
 */
public class PercentInfo implements Serializable {

    @SerializedName("info_id")
    private String infoId;
    @SerializedName("title")
    private String title;
    @SerializedName("percent")
    private int percent;

    public String getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public int getPercent() {
        return percent;
    }
}
