package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * One category cell of the web-game home's "category" module; the id is a topic id in text form.
 */
public class WebGameCategoryEntity extends DataEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;
}
