package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

/**
 * Adds one integer show value, read from the show key, to the shared ad entity.
 */
public class FloatBallEntity extends BaseCommonAdEntity {
    @SerializedName("show")
    public int show;
}
