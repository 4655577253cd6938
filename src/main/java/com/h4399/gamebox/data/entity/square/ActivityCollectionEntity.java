/*
 * Carries the collect flag from a response and turns a flag value into the action string for the
 * next request.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

public class ActivityCollectionEntity {
    public static final String ACTION_BATCH_CANCEL = "batchCancel";
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_COLLECT = "collect";
    @SerializedName("collect")
    public int collect;

    /**
     * Returns collect only for 0 and cancel for any other value, e.g. 1 or -1.
     */
    public static String getAction(int collect) {
        return collect == 0 ? ACTION_COLLECT : ACTION_CANCEL;
    }
}
