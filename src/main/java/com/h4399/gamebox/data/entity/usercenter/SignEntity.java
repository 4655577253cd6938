/*
 * Sign-in state: the signed flag, streak, totals and a ladder of scores indexed by streak day.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignEntity {
    /**
     * 签到状态 0：未签到 1：已签到
     */
    @SerializedName("signed")
    public int signed;
    /**
     * 连续签到天数
     */
    @SerializedName("continuous")
    public int continuous;
    /**
     * 签到获得积分
     */
    @SerializedName("score")
    public int score;
    /**
     * 累计签到天数
     */
    @SerializedName("total")
    public int total;
    /**
     * 签到天数
     */
    @SerializedName("days")
    public int days;
    /**
     * 签到积分阶梯
     */
    @SerializedName("ladder")
    public List<Integer> list;

    public boolean isSign() {
        return signed == 1;
    }

    /**
     * Needs a non-null ladder and continuous within 0..size; a larger value throws.
     */
    public int nextScore() {
        // With ladder [5,10,15], continuous 1 gives 10, and continuous 3 wraps to index 0, giving
        // 5.
        int nextContinuous = continuous == list.size() ? 0 : continuous;
        return list.get(nextContinuous);
    }
}
