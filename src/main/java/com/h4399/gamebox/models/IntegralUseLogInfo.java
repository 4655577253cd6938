package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A line of the score usage record.
 */
public class IntegralUseLogInfo implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
