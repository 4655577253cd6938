package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The answer to a ranking score submit.
 */
public class SubmitIntegralInfo implements Serializable {

    @SerializedName("score")
    private String score;
    @SerializedName("rank")
    private int rank;

    public String getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
