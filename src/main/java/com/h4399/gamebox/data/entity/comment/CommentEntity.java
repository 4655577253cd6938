/*
 * Holds one comment or reply, filled from JSON by Gson, with each @SerializedName giving the JSON
 * key for the field below it. Replies nest as further CommentEntity objects in replyList. On a
 * reply, the reply_* and source_* fields describe the user and comment being answered. Counts and
 * times arrive as strings, so callers must parse them before doing arithmetic. isCheck and
 * showType have no JSON key and hold display state only, and showType takes one of the two
 * SHOW_TYPE constants.
 */
package com.h4399.gamebox.data.entity.comment;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;

import java.util.List;

public class CommentEntity implements IDisplayItem {
    /** 普通评论类型 */
    public static final int SHOW_TYPE_COMMENT = 101;

    /** 回复的评论类型 */
    public static final int SHOW_TYPE_REPLY = 102;

    /** 评论 id */
    @SerializedName("id")
    public String commentId;

    /** 评论类型 */
    @SerializedName("type")
    public String type;

    /** 评论所绑定的功能的 id */
    @SerializedName("fid")
    public String functionId;

    /** 评论内容 */
    @SerializedName("content")
    public String content;

    /** 配图的数据 */
    @SerializedName("img")
    public String image;

    @SerializedName("star")
    public String star;

    /** 点赞数量 */
    @SerializedName("good")
    public String goodCount;

    /** 用户 id */
    @SerializedName("uid")
    public String userid;

    /** 用户昵称 */
    @SerializedName("user_name")
    public String userName;

    /** 设备信息 */
    @SerializedName("device")
    public String device;

    /** 更新时间的时间戳 */
    @SerializedName("timeu")
    public String timeU;

    /** 发布时间 */
    @SerializedName("time")
    public String time;

    /** 是否置顶评论 */
    @SerializedName("top")
    public int top;

    /** 头衔 */
    @SerializedName("medal")
    public String medal;

    @SerializedName("honor")
    public String honor;

    /** 回复数量 */
    @SerializedName("reply_count")
    public String replyCount;

    /** 被回复的用户 id */
    @SerializedName("reply_uid")
    public String replyUserId;

    /** 被回复的用户昵称 */
    @SerializedName("reply_uname")
    public String replyUserName;

    /** 回复的评论是否被删除 */
    @SerializedName("source_del")
    public String sourceDel;

    /** 回复的评论内容 */
    @SerializedName("source_content")
    public String sourceContent;

    /** 所有回复的列表 */
    @SerializedName("reply")
    public List<CommentEntity> replyList;

    /** 头像挂件 */
    @SerializedName("avatar_dress")
    public String avatarDress;

    @SerializedName("album")
    public AlbumInfoEntity album;

    @SerializedName("game")
    public GameInfoEntity game;

    @SerializedName("location")
    public String location;

    @SerializedName("watch")
    public WatchInfoEntity watch;

    /** 是否选中 */
    public boolean isCheck = false;

    /** 展示的类型 （普通评论、回复的评论） */
    public int showType = SHOW_TYPE_COMMENT;

    /**
     * Prints the scalar fields up to avatarDress and then replyList, whose List toString calls
     * toString on every nested reply, so a deep reply tree prints as one long string. album, game,
     * location, watch and honor are not included.
     */
    @Override public String toString() {
        return "CommentEntity{" +
                "commentId='" + commentId + '\'' +
                ", type='" + type + '\'' +
                ", functionId='" + functionId + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", star='" + star + '\'' +
                ", goodCount='" + goodCount + '\'' +
                ", userid='" + userid + '\'' +
                ", userName='" + userName + '\'' +
                ", device='" + device + '\'' +
                ", timeU='" + timeU + '\'' +
                ", time='" + time + '\'' +
                ", top=" + top +
                ", medal='" + medal + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                ", sourceDel='" + sourceDel + '\'' +
                ", sourceContent='" + sourceContent + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                ", replyList=" + replyList +
                '}';
    }
}
