package com.h4399.gamebox.models.pk;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One side of a PK log.
 */
public class PKScoreEntity implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("score")
    private String score;
    @SerializedName("status")
    private int status;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }
}
