package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;

/**
 * 合集首页的互动入口：一个图标及其点击动作，没有时为 null
 */
public class AlbumAdEntity {
    @SerializedName("ad")
    public AdEntity adEntity;

    public static class AdEntity {
        @SerializedName("icon")
        public String icon;

        @SerializedName("action")
        public String action;
    }
}
