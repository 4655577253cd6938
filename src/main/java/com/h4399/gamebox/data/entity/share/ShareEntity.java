/*
 * Share setup holding the list of channel names and the ShareDataEntity entries; the CHANNEL_ and
 * TYPE_ constants give the string values for channel and type.
 */
package com.h4399.gamebox.data.entity.share;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareEntity {
    @SerializedName("channels")
    public List<String> channels;

    @SerializedName("list")
    public List<ShareDataEntity> shareDataList;

    public static final String CHANNEL_WECHAT  =  "wechat";
    public static final String CHANNEL_CIRCLE  =  "circle";
    public static final String CHANNEL_QZONE   =  "qzone";
    public static final String CHANNEL_QQ      =  "qq";
    public static final String CHANNEL_WEIBO  =  "weibo";
    public static final String TYPE_GAME  =  "game";
    public static final String TYPE_APP  =  "app";

    @Override
    public String toString() {
        // ShareDataEntity does not override toString, so its entries print as a class name and
        // hash.
        return "ShareEntity{" +
                "channels=" + channels +
                ", shareDataList=" + shareDataList +
                '}';
    }
}
