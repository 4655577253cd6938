/*
 * Holds two long values read from JSON and a content string; the only constructor sets updateTime
 * and leaves updateTimeShow at 0 and content null.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

public class PrivacyEntity {

    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("updateTimeShow")
    public long updateTimeShow;

    public String content;

    public PrivacyEntity(long updateTime) {
        this.updateTime = updateTime;
    }


}
