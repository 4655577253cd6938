/*
 * Abstract base with the tag, thread and user ids shared by threads, replies and comments.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 公共属性实体
 */
public abstract class ThreadCommonEntity {
    @SerializedName("tagid")
    public String tagId;
    @SerializedName("tid")
    public String tId;
    @SerializedName("uid")
    public String uId;
}
