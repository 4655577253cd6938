/*
 * Notification list item. The ITEM_ constants are strings while noticeType is parsed as an int, so
 * a comparison must convert one side.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 提醒列表实体
 */
public class NoticeEntity implements IDisplayItem {
    /**
     * 系统通知
     */
    public static final String ITEM_SYSTEM = "18";

    /**
     * 点赞
     */
    public static final String ITEM_LIKE = "16";

    /**
     * 评论
     */
    public static final String ITEM_COMMENT = "12";

    /**
     * Read as a long, unlike the string ids elsewhere in this entity.
     */
    @SerializedName("nid")
    public long nid;

    @SerializedName("notice_type")
    public int noticeType;
    @SerializedName("uid")
    public String uid;
    @SerializedName("dateline")
    public String dateline;// 发布时间
    /**
     * Holds the payload of the notice; it is null if "detail" is missing.
     */
    @SerializedName("detail")
    public Detail detail;
    @SerializedName("sys_type")
    public String sysType;
    /**
     * Kept as the raw string from JSON.
     */
    @SerializedName("unread")
    public String unread;

    /**
     * Inner, non-static class holding the thread, reply and sender fields of a notice; every field
     * is a string.
     */
    public class Detail {
        @SerializedName("tagname")
        public String tagName;
        @SerializedName("tid")
        public String tid;
        @SerializedName("tagid")
        public String tagId;
        @SerializedName("subject")
        public String subject;
        @SerializedName("pid")
        public String pid;
        @SerializedName("quote")
        public String quote;
        @SerializedName("content")
        public String content;
        @SerializedName("from_nick")
        public String fromNick;
        @SerializedName("uid_from")
        public String uidFrom;
    }

}
