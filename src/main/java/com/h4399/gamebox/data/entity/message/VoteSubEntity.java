package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;

/**
 * The album of a vote message and its vote count.
 */
public class VoteSubEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("time")
    public String time;

    @SerializedName("count")
    public int count;
}
