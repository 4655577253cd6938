/*
 * Holds one comment as read by Gson, with its replies as a nested list of the same type, plus two
 * UI flags, expanded and checked. It implements Serializable, so serializing a comment also
 * serializes its whole reply tree.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评论信息
 */

public class CommentInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    /**
     * JSON key "fid" fills parentId.
     */
    @SerializedName("fid")
    private String parentId;
    @Expose
    @SerializedName("content")
    private String content;//评论内容
    @Expose
    @SerializedName("img")
    private String img;
    /**
     * star and good are kept as strings exactly as received.
     */
    @SerializedName("star")
    private String star;
    @SerializedName("good")
    private String good;
    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("device")
    private String device;
    @SerializedName("timeu")
    private String timeU;
    @SerializedName("time")
    private String time;
    /**
     * top stays 0 when the key is missing.
     */
    @SerializedName("top")
    private int top;
    @Expose
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;

    /**
     * Package-private; null when the comment has no "reply" key.
     */
    @Expose
    @SerializedName("reply")
    List<CommentInfo> replies;

    @Expose
    private boolean expanded;

    /**
     * Not exposed, so an Expose-only Gson skips it, while a default Gson still writes it as
     * "checked".
     */
    private boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getTimeU() {
        return timeU;
    }

    public void setTimeU(String timeU) {
        this.timeU = timeU;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public List<CommentInfo> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentInfo> replies) {
        this.replies = replies;
    }

    public String getAvatarDress() {
        return avatarDress;
    }

    public void setAvatarDress(String avatarDress) {
        this.avatarDress = avatarDress;
    }

    @Override
    public String toString() {
        // Prints the fields under m-prefixed labels and renders replies through their own
        // toString, recursing down the reply tree.
        return "CommentInfo{" +
                "mId='" + id + '\'' +
                ", mType='" + type + '\'' +
                ", mFid='" + parentId + '\'' +
                ", mContent='" + content + '\'' +
                ", mImg='" + img + '\'' +
                ", mStar='" + star + '\'' +
                ", mGood='" + good + '\'' +
                ", mUid='" + uid + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mDevice='" + device + '\'' +
                ", mTimeU='" + timeU + '\'' +
                ", mTime='" + time + '\'' +
                ", mTop=" + top +
                ", mMedal='" + medal + '\'' +
                ", mReplyList=" + replies +
                ", isExpand=" + expanded +
                ", isCheck=" + checked +
                '}';
    }
}
