/*
 * App update description: download link, update type, version, md5, size and other metadata.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * versionCode, md5 and size are strings, so compare versions only after parsing.
 */
public class UpdateEntity {
    /**
     * Named updateType codes; a missing updateType reads as 0, the automatic case.
     */
    public static final int UPDATE_TYPE_AUTO = 0;
    public static final int UPDATE_TYPE_FORCE = 1;
    public static final int UPDATE_TYPE_ACTIVE = 2;
    /**
     * 最新版本的下载地址
     */
    @SerializedName("downloadUrl")
    public String downloadUrl;
    /**
     * 情况刷新弹窗(0:自动更新,1:强制更新,2:手动更新)
     */
    @SerializedName("updateType")
    public int updateType;
    /**
     * 最新版本的版本号
     */
    @SerializedName("versionCode")
    public String versionCode;
    /**
     * 业务线
     */
    @SerializedName("channel")
    public String channel;
    /**
     * 最新版本的版本名称
     */
    @SerializedName("versionName")
    public String versionName;
    /**
     * 更新描述
     */
    @SerializedName("description")
    public String description;
    /**
     * MD5
     */
    @SerializedName("md5")
    public String md5;
    /**
     * 更新时间
     */
    @SerializedName("modifyTime")
    public String modifyTime;
    /**
     * 包名
     */
    @SerializedName("packageName")
    public String packageName;
    /**
     * 文件大小
     */
    @SerializedName("size")
    public String size;
}
