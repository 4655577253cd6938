package com.h4399.gamebox.models.gamehome;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * An ad or link of the lists (type says what value/targetId open).
 */
public class RecAdInfo implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("icon")
    private String icon;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("target_id")
    private String targetId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public static RecAdInfo fromJson(JSONObject json) {
        RecAdInfo info = new RecAdInfo();
        info.title = json.optString("title");
        info.url = json.optString("url");
        info.icon = json.optString("icon", json.optString("image"));
        info.type = json.optString("type");
        info.value = json.optString("value", json.optString("action"));
        info.targetId = json.optString("target_id");
        return info;
    }
}
