package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

/**
 * Adds an integer tip value, read from the tip key, to the shared ad entity.
 */
public class PosterEntity extends BaseCommonAdEntity {
    @SerializedName("tip")
    public int tip;
}
