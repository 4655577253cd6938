/*
 * Tag detail with icon, kind list and member, thread and reply counters for today, yesterday and
 * in total.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 标签数据实体
 */
public class SimpleTagEntity {
    @SerializedName("icon")
    public String icon;// 标签图标
    /**
     * PublishEntity(SimpleTagEntity) assigns this list reference directly.
     */
    @SerializedName("kindList")
    public List<KindEntity> kindList;
    /**
     * All counters are strings, so a day-to-day difference needs parsing first.
     */
    @SerializedName("num_member")
    public String numMember;
    @SerializedName("num_reply_today")
    public String numReplyToday;// 圈子回复（今天）
    @SerializedName("num_reply_total")
    public String numReplyTotal;// 回复总数
    @SerializedName("num_thread_today")
    public String numThreadToday;// 圈子主题（今天）
    @SerializedName("num_thread_total")
    public String numThreadTotal;// 主题总数
    /**
     * tagid and tagname are copied by PublishEntity into its Tag.
     */
    @SerializedName("tagid")
    public String tagId;
    @SerializedName("tagname")
    public String tagName;
    /**
     * Yesterday counts are paired with the today fields to compare days.
     */
    @SerializedName("num_reply_yesterday")
    public String numReplyYesterday;
    @SerializedName("num_thread_yesterday")
    public String numThreadYesterday;

    /**
     * The label text differs from the class name.
     */
    @Override
    public String toString() {
        return "TagInfoEmtity{" +
                "icon='" + icon + '\'' +
                ", kindList=" + kindList +
                ", numMember='" + numMember + '\'' +
                ", numReplyToday='" + numReplyToday + '\'' +
                ", numReplyTotal='" + numReplyTotal + '\'' +
                ", numThreadToday='" + numThreadToday + '\'' +
                ", numThreadTotal='" + numThreadTotal + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", numReplyYesterday='" + numReplyYesterday + '\'' +
                ", numThreadYesterday='" + numThreadYesterday + '\'' +
                '}';
    }
}
