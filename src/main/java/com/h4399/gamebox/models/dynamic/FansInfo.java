package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.LabelInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A follower or followee (relation: each, follow, ...).
 */
public class FansInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;
    @SerializedName("relation")
    private String relation;
    @SerializedName("follow_status")
    private String followStatus;
    @SerializedName("follow_count")
    private String followCount;
    @SerializedName("fans_count")
    private String fansCount;
    @SerializedName("tags")
    private ArrayList<LabelInfo> tags;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarDress() {
        return avatarDress;
    }

    public String getMedal() {
        return medal;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public ArrayList<LabelInfo> getTags() {
        return tags;
    }
}
