package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A visitor of a profile.
 */
public class GuestInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;
    @SerializedName("time")
    private String time;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarDress() {
        return avatarDress;
    }

    public String getMedal() {
        return medal;
    }

    public String getTime() {
        return time;
    }
}
