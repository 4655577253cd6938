/*
 * Holds one activity's details as read by Gson, each field mapped from the JSON key named by its
 * KEY_ constant, with a nested list of GameInfo. It implements Serializable, so Java serialization
 * of it also needs every GameInfo in games to be serializable.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */

public class ActivityDetailInfo implements Serializable {
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIBE = "describe";
    public static final String KEY_IMG = "img";
    public static final String KEY_GAMES = "games";
    public static final String KEY_HITS = "hits";
    public static final String KEY_DATE = "date";

    @SerializedName(KEY_ID)
    private String id;
    @SerializedName(KEY_TITLE)
    private String title;
    @SerializedName(KEY_DESCRIBE)
    private String describe;
    @SerializedName(KEY_IMG)
    private String img;
    /**
     * hits is left at 0 when the key is missing.
     */
    @SerializedName(KEY_HITS)
    private int hits;
    @SerializedName(KEY_DATE)
    private String date;

    /**
     * Starts as an empty list; an explicit JSON null or setGames(null) replaces it with null.
     */
    @SerializedName(KEY_GAMES)
    private List<GameInfo> games = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    @Override
    public String toString() {
        // Leaves out hits and date.
        return "ActivityDetailInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", img='" + img + '\'' +
                ", games=" + games +
                '}';
    }
}
