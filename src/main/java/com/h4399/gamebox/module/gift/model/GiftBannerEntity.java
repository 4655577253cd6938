/*
 * Gson model for the gift zone's two banners. Each banner object carries a name, an image, a jump
 * link and a target, and both the banner and the pair print readable debug strings.
 */
package com.h4399.gamebox.module.gift.model;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包的两个Banner
 */
public class GiftBannerEntity {

    @SerializedName("banner1")
    public GiftBanner firstBanner;

    @SerializedName("banner2")
    public GiftBanner secondBanner;

    public class GiftBanner {
        /**
         * Banner名
         */
        @SerializedName("name")
        public String name;

        /**
         * 图片地址
         */
        @SerializedName("img")
        public String image;

        /**
         * 跳转链接
         */
        @SerializedName("jump")
        public String jump;

        /**
         * 跳转目标
         */
        @SerializedName("aim")
        public String aim;

        @Override
        public String toString() {
            // Each field is wrapped in single quotes, so a null field prints as 'null' and an
            // empty one as ''.
            return "GiftBanner{" +
                    "name:'" + name + '\'' +
                    ", image:'" + image + '\'' +
                    ", jump:'" + jump + '\'' +
                    ", aim:'" + aim + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Concatenation calls GiftBanner.toString on each banner, or prints null when that banner
        // is null.
        return "GiftBannerEntity{" +
                "banner1:" + firstBanner +
                ", banner2:" + secondBanner +
                '}';
    }
}
