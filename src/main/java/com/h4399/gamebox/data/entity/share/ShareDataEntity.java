/*
 * One share entry with channel, type and content strings mapped from JSON keys of the same names.
 */
package com.h4399.gamebox.data.entity.share;

import com.google.gson.annotations.SerializedName;

public class ShareDataEntity {
    @SerializedName("channel")
    public String  channel;

    @SerializedName("type")
    public String  type;

    @SerializedName("content")
    public String  content;
}
