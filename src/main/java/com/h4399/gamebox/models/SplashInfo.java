package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The start-up picture.
 */
public class SplashInfo implements Serializable {

    @SerializedName("image")
    private String imageUrl;

    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String linkUrl;
    @SerializedName("time")
    private long time;
    @SerializedName("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
