/*
 * One sign-in history row. date, title and score are all strings, score included, so parse before
 * summing.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

public class SignLogEntity {
    /**
     * 时间
     */
    @SerializedName("date")
    public String date;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 积分
     */
    @SerializedName("score")
    public String score;
}
