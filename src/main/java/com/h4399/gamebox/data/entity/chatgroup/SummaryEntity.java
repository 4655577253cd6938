/*
 * Thread summary with text, image URLs and the thread id.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帖子摘要实体
 */
public class SummaryEntity {
    @SerializedName("tid")
    public String tId;
    @SerializedName("str")
    public String str;
    /**
     * Null when no images are sent.
     */
    @SerializedName("images")
    public List<String> images;
    @SerializedName("summary")
    public String summary;

    @Override
    public String toString() {
        return "SummaryEntity{" +
                "str='" + str + '\'' +
                ", images=" + images +
                ", summary='" + summary + '\'' +
                ", tId='" + tId + '\'' +
                '}';
    }
}
