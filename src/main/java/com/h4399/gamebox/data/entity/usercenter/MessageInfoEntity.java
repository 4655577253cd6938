/*
 * One message with author data, content, time, location and a list of replies. isCheck and
 * targetUserId have no @SerializedName.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

public class MessageInfoEntity extends DataEntity {
    /**
     * id
     */
    @SerializedName("id")
    public String id;
    /**
     * 用户id
     */
    @SerializedName("uid")
    public String userId;
    /**
     * 用户名称
     */
    @SerializedName("user_name")
    public String userName;
    /**
     * 勋章名
     */
    @SerializedName("medal")
    public String medalTitle;
    /**
     * 装扮
     */
    @SerializedName("avatar_dress")
    public String avatarDress;
    /**
     * 内容
     */
    @SerializedName("content")
    public String content;
    /**
     * 位置
     */
    @SerializedName("location")
    public String location;
    /**
     * 时间
     */
    @SerializedName("time")
    public String time;
    /**
     * honor and the other strings stay null when their keys are absent.
     */
    @SerializedName("honor")
    public String honor;

    /**
     * replyCount is a string and is independent of replyList's size.
     */
    @SerializedName("reply_count")
    public String replyCount;

    /**
     * Holds ReplyInfoEntity items; it is null, not empty, when the key is absent.
     */
    @SerializedName("reply_list")
    public List<ReplyInfoEntity> replyList;

    /**
     * 是否勾选
     */
    public boolean isCheck;
    /**
     * 目标用户id
     */
    public String targetUserId;
}
