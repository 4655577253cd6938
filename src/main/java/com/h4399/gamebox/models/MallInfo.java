package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An item of the dress mall (buy == 1: owned).
 */
public class MallInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("describe")
    private String describe;
    @SerializedName("day")
    private String day;
    @SerializedName("buy")
    private int buy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDay() {
        return day;
    }

    public int getBuy() {
        return buy;
    }
}
