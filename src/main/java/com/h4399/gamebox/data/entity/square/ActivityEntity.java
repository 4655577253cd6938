/*
 * Describes one activity with its validity, remaining time, hits and link data, read by Gson; the
 * invalid flag carries no @SerializedName.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class ActivityEntity extends DataEntity {
    /**
     * Equals the invalid value that marks an expired activity.
     */
    public static final int TYPE_INVALID = 1;
    /**
     * 有效期类型 1 永久
     */
    @SerializedName("validity")
    public int validity;
    /**
     * 状态 1：过期，其他未过期
     */
    public int invalid;
    /**
     * 距离活动结束剩余时间
     */
    @SerializedName("residue")
    public int residue;
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public String id;
    /**
     * 点击量
     */
    @SerializedName("hits")
    public String hits;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
    @SerializedName("action")
    public String action;
    @SerializedName("thread_id")
    public String threadId;

    /**
     * True only when validity is exactly 1; 0 or any other code counts as limited.
     */
    public boolean isForever() {
        return validity == 1;
    }
}
