/*
 * First-level floor reply. It inherits tagId, tId and uId and carries its own list of second-level
 * comments.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一级楼层回复实体
 */
public class ReplyEntity extends ThreadCommonEntity {
    /**
     * Each entry is a CommentEntity; the list is null when the key is absent.
     */
    @SerializedName("comment")
    public List<CommentEntity> comment;
    @SerializedName("dateline")
    public String dateline; // 发布时间
    @SerializedName("message")
    public String message;
    @SerializedName("nick")
    public String nick;
    @SerializedName("avatar")
    public String avatar;// 头像图片
    /**
     * String; parse it before ordering replies by number.
     */
    @SerializedName("num")
    public String num; // 当前帖子回复的流水号 1起始 帖子创建为0
    /**
     * Filled from "pid" and separate from the inherited tId.
     */
    @SerializedName("pid")
    public String pId;
    @SerializedName("src")
    public String src; // 手机型号
    @SerializedName("status")
    public String status;
    /**
     * Not included in toString.
     */
    @SerializedName("extra")
    public ExtraEntity extra;

    @Override
    public String toString() {
        return "ReplyEntity{" +
                "avatar='" + avatar + '\'' +
                ", comment=" + comment +
                ", dateline='" + dateline + '\'' +
                ", message='" + message + '\'' +
                ", nick='" + nick + '\'' +
                ", num='" + num + '\'' +
                ", pId='" + pId + '\'' +
                ", src='" + src + '\'' +
                ", status='" + status + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tId='" + tId + '\'' +
                ", uId='" + uId + '\'' +
                '}';
    }
}
