/*
 * Thread item for lists and detail. It inherits tagId, tId and uId. Counters and flags are kept as
 * strings, nested objects hold the first post, summary, poll and tag, and the video data stays as
 * raw JSON.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子列表实体
 */
public class ThreadEntity extends ThreadCommonEntity {
    /**
     * The five click fields are read under their own keys as strings.
     */
    @SerializedName("click_11")
    public String click_11;
    @SerializedName("click_12")
    public String click_12;
    @SerializedName("click_13")
    public String click_13;
    @SerializedName("click_14")
    public String click_14;
    @SerializedName("click_15")
    public String click_15;
    /**
     * String timestamp as sent, like lastPost below.
     */
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("hot")
    public String hot;
    @SerializedName("kind_id")
    public String kindId;
    @SerializedName("lastpost")
    public String lastPost; // 最后回复时间(10位时间戳)
    @SerializedName("nick")
    public String nick;
    /**
     * String; parse it before any arithmetic.
     */
    @SerializedName("num_reply")
    public String numReply;// 回复数
    /**
     * The opening post, parsed as a ReplyEntity.
     */
    @SerializedName("post")
    public ReplyEntity post;
    @SerializedName("status")
    public String status;
    @SerializedName("src")
    public String src;
    @SerializedName("subject")
    public String subject;
    /**
     * Nested object, the same type RecommendEntity uses.
     */
    @SerializedName("summary")
    public SummaryEntity summary;
    @SerializedName("user_nick")
    public String userNick;
    @SerializedName("is_poll")
    public String isPoll;// 是否是投票帖 1：投票帖 0：普通帖
    /**
     * Filled from "poll"; check isPoll before relying on it.
     */
    @SerializedName("poll")
    public PollEntity pollEntity;
    /**
     * Kept as a Gson JsonObject so callers can read fields that have no typed class.
     */
    @SerializedName("video")
    public JsonObject videoJson;
    @SerializedName("num_view")
    public String numView;
    /**
     * Parsed into the static nested Tag, not the inner Tag types of other entities.
     */
    @SerializedName("mtag")
    public Tag tag;//标签

    /**
     * No annotation, so it is false unless JSON sends isTop or code sets it.
     */
    public boolean isTop = false;

    /**
     * Static, so Gson can build it without an outer instance; fieldId is parsed as an int.
     */
    public static class Tag {
        @SerializedName(value = "field_id")
        public int fieldId;
        @SerializedName(value = "link")
        public String link;
        @SerializedName(value = "name")
        public String name;
    }

    /**
     * Leaves out isPoll, pollEntity, videoJson, numView, tag and isTop.
     */
    @Override
    public String toString() {
        return "ThreadEntity{" +
                "click_11='" + click_11 + '\'' +
                ", click_12='" + click_12 + '\'' +
                ", click_13='" + click_13 + '\'' +
                ", click_14='" + click_14 + '\'' +
                ", click_15='" + click_15 + '\'' +
                ", dateline='" + dateline + '\'' +
                ", hot='" + hot + '\'' +
                ", kindId='" + kindId + '\'' +
                ", lastPost='" + lastPost + '\'' +
                ", nick='" + nick + '\'' +
                ", numReply=" + numReply +
                ", post=" + post +
                ", status='" + status + '\'' +
                ", src='" + src + '\'' +
                ", subject='" + subject + '\'' +
                ", summary=" + summary +
                ", userNick='" + userNick + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tId='" + tId + '\'' +
                ", uId='" + uId + '\'' +
                '}';
    }
}
