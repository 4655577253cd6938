package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

/**
 * 头饰信息
 */

public class DressInfo {
    /**
     * Type values kept as strings. No field of this class holds a type.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";

    /**
     * The JSON key "dress_id" fills dressId.
     */
    @SerializedName("dress_id")
    private String dressId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;

    public String getDressId() {
        return dressId;
    }

    public void setDressId(String dressId) {
        this.dressId = dressId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
