/*
 * Holds one entry of an activity list as read by Gson; the JSON key "img" fills the field named
 * image, the others match their names.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;

/**
 * 活动列表信息
 */

public class ActivityListInfo {
    public static final String KEY_IMG = "img";
    public static final String KEY_DATE = "date";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HITS = "hits";
    public static final String KEY_COMMENTS = "comments";

    @SerializedName(KEY_IMG)
    private String image;
    @SerializedName(KEY_DATE)
    private String date;
    @SerializedName(KEY_ID)
    private String id;
    @SerializedName(KEY_TITLE)
    private String title;
    /**
     * Both counts stay 0 when their keys are missing.
     */
    @SerializedName(KEY_HITS)
    private int hits;
    @SerializedName(KEY_COMMENTS)
    private int comments;

    public void setImage(String image) {
        this.image = image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    @Override
    public String toString() {
        // Labels hits and comments as mHits and mCommentsNum in the output.
        return "ActivityListInfo{" +
                "image='" + image + '\'' +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mHits=" + hits +
                ", mCommentsNum=" + comments +
                '}';
    }
}
