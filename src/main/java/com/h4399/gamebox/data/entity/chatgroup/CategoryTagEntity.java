/*
 * Circle tag summary with name, icon and counters, as parsed from the tag list JSON.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 圈子标签实体
 */
public class CategoryTagEntity {
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("tag_name")
    public String tagName;
    @SerializedName("icon")
    public String icon;
    /**
     * "new" and "hot" are parsed as ints, while thread_total below stays a string.
     */
    @SerializedName("new")
    public int isNew;
    @SerializedName("hot")
    public int isHot;
    @SerializedName("thread_total")
    public String threadCount;

    @Override
    public String toString() {
        return "CategoryTagEmtity{" +
                "tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", icon='" + icon + '\'' +
                ", isNew=" + isNew +
                ", isHot=" + isHot +
                ", threadCount='" + threadCount + '\'' +
                '}';
    }
}
