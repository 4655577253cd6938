package com.h4399.gamebox.data.entity.category;

import com.google.gson.annotations.SerializedName;

/**
 * The album banner of the category page: its picture and the album it opens.
 */
public class CategoryBannerEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("banner")
    public String banner;
}
