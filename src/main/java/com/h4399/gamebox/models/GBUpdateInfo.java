package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The update check's answer.
 */
public class GBUpdateInfo implements Serializable {

    @SerializedName("updateType")
    private int updateType;
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("description")
    private String description;
    @SerializedName("url")
    private String url;
    @SerializedName("md5")
    private String md5;

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }
}
