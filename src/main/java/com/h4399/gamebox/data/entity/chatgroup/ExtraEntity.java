/*
 * Extra data attached to a post or comment.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 额外信息
 */
public class ExtraEntity {
    @SerializedName("ipLoc")
    public String ipLoc;// ip 归属地
}
