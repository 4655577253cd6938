package com.h4399.gamebox.models.pk;

import com.google.gson.annotations.SerializedName;

/**
 * One side of a PK log: the user and the score of models.PKScoreInfo, and its status.
 */
public class PKScoreEntity extends com.h4399.gamebox.models.PKScoreInfo {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
