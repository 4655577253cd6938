package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

/**
 * 头饰兑换信息
 */

public class DressExchangeInfo extends BaseDataInfo {
    /**
     * Sits alongside the inherited code and msg. It is 0 when the JSON has no "score".
     */
    @SerializedName("score")
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
