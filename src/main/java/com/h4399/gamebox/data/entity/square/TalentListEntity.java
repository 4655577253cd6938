/*
 * One ranked user row: id and name as strings, count as an int that stays 0 when missing.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

public class TalentListEntity {
    /**
     * 用户ID
     */
    @SerializedName("uid")
    public String uid;
    /**
     * 用户名
     */
    @SerializedName("user_name")
    public String userName;
    /**
     * 旅人值
     */
    @SerializedName("count")
    public int count;
}
