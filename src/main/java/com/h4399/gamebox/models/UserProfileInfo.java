package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile page.
 */
public class UserProfileInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("bg")
    private String background;
    @SerializedName("honor")
    private String medal;
    @SerializedName("now_medal")
    private String medalId;
    @SerializedName("fans")
    private String fans;
    @SerializedName("follow")
    private String follow;
    @SerializedName("album")
    private String album;
    @SerializedName("dynamic")
    private String dynamic;
    @SerializedName("msg")
    private String msg;
    @SerializedName("visitor")
    private String visitor;
    @SerializedName("tags")
    private ArrayList<LabelInfo> tags;
    @SerializedName("records")
    private List<GameInfo> records;
    @SerializedName("medals")
    private List<Medal> medals;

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

    public String getMedalId() {
        return medalId;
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

    public String getDynamic() {
        return dynamic;
    }

    public String getMsg() {
        return msg;
    }

    public String getVisitor() {
        return visitor;
    }

    public ArrayList<LabelInfo> getTags() {
        return tags;
    }

    public List<GameInfo> getRecords() {
        return records;
    }

    public List<Medal> getMedals() {
        return medals;
    }


    public static class Medal implements Serializable {
        @SerializedName("medal_id")
        private String medalId;
        @SerializedName("icon")
        private String icon;
        @SerializedName("level")
        private int level;

        public String getMedalId() {
            return medalId;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }
    }
}
