package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A score activity (tpl picks the item layout).
 */
public class IntegralActivityInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    @SerializedName("hits")
    private String hits;
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    @SerializedName("date")
    private String date;
    @SerializedName("describe")
    private String describe;
    @SerializedName("tpl")
    private String tpl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getHits() {
        return hits;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getDate() {
        return date;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTpl() {
        return tpl;
    }
}
