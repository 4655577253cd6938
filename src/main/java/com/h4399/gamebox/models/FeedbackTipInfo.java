/*
 * Reads the integer "tip" key, 0 when missing, and prints it as {"tip":"<n>"}.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

/**
 * 反馈小红点信息
 */

public class FeedbackTipInfo{
    @SerializedName("tip")
    protected int tip;

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        return "{" +
                "\"tip\":\"" +StringUtils.objectToString(tip)+"\""+
                '}';
    }
}
