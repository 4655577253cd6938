/*
 * One reply under a message: its author, text, time and location, the user it answers and the text
 * it answers, plus honor.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * to_uid, to_uname and source_content describe the replied-to side; they stay null when the
 * response leaves them out.
 */
public class ReplyInfoEntity extends DataEntity {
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
     * 对该条回复回复的id
     */
    @SerializedName("to_uid")
    public String toUserId;
    /**
     * 对该条回复回复的名称
     */
    @SerializedName("to_uname")
    public String toUserName;
    /**
     * 对该条回复回复的内容
     */
    @SerializedName("source_content")
    public String sourceContent;
    /**
     * 头衔
     */
    @SerializedName("honor")
    public String honor;

    /**
     * Prints every field except honor; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ReplyInfoEntity{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", medalTitle='" + medalTitle + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                ", content='" + content + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", sourceContent='" + sourceContent + '\'' +
                ", time='" + time + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
