/*
 * Recommended thread item for the circle list with tag, subject, author and summary.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 圈子荐爆列表实体
 */
public class RecommendEntity {
    @SerializedName("tid")
    public String tId;
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("tag_icon")
    public String tagIcon;
    @SerializedName("subject")
    public String subject;
    @SerializedName("tag_name")
    public String tagName;
    /**
     * Field named dataline is filled from the key "dateline".
     */
    @SerializedName("dateline")
    public String dataline;
    @SerializedName("new_reply")
    public String newReply;
    @SerializedName("nick")
    public String nick;
    /**
     * A nested summary object, not a string.
     */
    @SerializedName("summary")
    public SummaryEntity summary;

    /**
     * Prints tagIcon last, after summary.
     */
    @Override
    public String toString() {
        return "RecommendEntity{" +
                "tId='" + tId + '\'' +
                ", tagId='" + tagId + '\'' +
                ", subject='" + subject + '\'' +
                ", tagName='" + tagName + '\'' +
                ", dataline='" + dataline + '\'' +
                ", newReply='" + newReply + '\'' +
                ", nick='" + nick + '\'' +
                ", summary=" + summary +
                ", tagIcon='" + tagIcon + '\'' +
                '}';
    }
}
