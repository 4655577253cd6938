package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The start-up picture and how long it shows.
 */
public class SplashInfo implements Serializable {

    @SerializedName("image")
    private String image;
    @SerializedName("second")
    private int second;

    public String getImage() {
        return image;
    }

    public int getSecond() {
        return second;
    }
}
