/*
 * Holds one advertisement entry of the activities block, filled by Gson from the JSON keys named
 * in each annotation; every field is a string that stays null when its key is absent.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

public class ActivityAdsEntity {
    /**
     * Known values for type; nothing in this class checks type against them.
     */
    public static final String TYPE_URL = "url";
    public static final String TYPE_INFO = "info-activity";
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("action")
    public String action;
    @SerializedName("image")
    public String image;
    @SerializedName("data")
    public String data;
}
