/*
 * Extends the shared ad entity with a description, a numeric score with its score_switch flag, and
 * an optional nested Tag giving a label's text, colour and background.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

public class BannerEntity extends BaseCommonAdEntity {
    @SerializedName("desc")
    public String desc;

    @SerializedName("tag")
    public Tag tag;

    @SerializedName("score")
    public double score;

    @SerializedName("score_switch")
    public int score_switch;

    public static class Tag {
        @SerializedName("background")
        public String background;
        @SerializedName("color")
        public String color;
        @SerializedName("text")
        public String text;
    }
}
