package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's center.
 */
public class UserCenterInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("bg")
    private String background;
    @SerializedName("medal")
    private String medal;
    @SerializedName("honor")
    private String medalTitle;
    @SerializedName("fans")
    private String fans;
    @SerializedName("follow")
    private String follow;
    @SerializedName("album")
    private String album;
    @SerializedName("friends_dynamic")
    private int friendsDynamic;
    @SerializedName("tags")
    private ArrayList<LabelInfo> tags;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public String getMedal() {
        return medal;
    }

    public String getMedalTitle() {
        return medalTitle;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public String getAlbum() {
        return album;
    }

    public int getFriendsDynamic() {
        return friendsDynamic;
    }

    public ArrayList<LabelInfo> getTags() {
        return tags;
    }
}
