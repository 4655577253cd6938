/*
 * Splits activities into two lists keyed valid and invalid; either stays null when its key is
 * absent.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityListEntity {
    @SerializedName("valid")
    public List<ActivityEntity> validList;
    @SerializedName("invalid")
    public List<ActivityEntity> invalidList;
}
