/*
 * Holds one recommended friend as read by Gson: uid, name, a list of LabelInfo tags, dress and
 * medal, plus a relation string. The protected fields can be reached by subclasses.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 好友推荐信息
 */

public class FriendRecommendInfo {

    @SerializedName("uid")
    protected String uid;
    @SerializedName("user_name")
    protected String userName;
    /**
     * Null when the key is missing.
     */
    @SerializedName("tags")
    protected ArrayList<LabelInfo> tags;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;

    /**
     * Not annotated, so a default Gson reads it from the key "relation" by field name; it stays
     * "none" when that key is missing.
     */
    protected String relation = "none";

    public String getAvatarDress() {
        return avatarDress;
    }

    public void setAvatarDress(String avatarDress) {
        this.avatarDress = avatarDress;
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

    public ArrayList<LabelInfo> getTags() {
        return tags;
    }

    public void setTags(ArrayList<LabelInfo> tags) {
        this.tags = tags;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }
}
