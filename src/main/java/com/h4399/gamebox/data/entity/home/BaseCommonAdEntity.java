package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every ad slot shares (banner, poster, recommended ad, float ball, splash): what it
 * shows and the action a click runs.
 */
public class BaseCommonAdEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("type")
    public String type;

    @SerializedName("action")
    public String action;

    @Override
    public String toString() {
        return "BaseCommonAdEntity{id='" + id + "', title='" + title + "', type='" + type + "', action='" + action + "'}";
    }
}
