package com.h4399.gamebox.models.pk;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A player of a PK ranking.
 */
public class PKInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;
    @SerializedName("rate")
    private String rate;
    @SerializedName("score")
    private String score;
    @SerializedName("win")
    private String win;
    @SerializedName("tie")
    private String tie;
    @SerializedName("lose")
    private String lose;
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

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

    public String getRate() {
        return rate;
    }

    public String getScore() {
        return score;
    }

    public String getWin() {
        return win;
    }

    public String getTie() {
        return tie;
    }

    public String getLose() {
        return lose;
    }

    public int getStatus() {
        return status;
    }
}
