/*
 * Holds a single int tip from the response, 0 when absent.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

public class FeedBackTipEntity {
    @SerializedName("tip")
    public int tip;
}
