package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One side of a PK: the user and the score (original: the score before).
 */
public class PKScoreInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("score")
    private String score;
    @SerializedName("original")
    private String original;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getScore() {
        return score;
    }

    public String getOriginal() {
        return original;
    }
}
