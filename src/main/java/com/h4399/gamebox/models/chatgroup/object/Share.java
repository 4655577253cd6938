/*
 * Gson model of four String values keyed images, summary, title and url, which toString prints
 * back.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Share {
    private static final String TAG = Share.class.getSimpleName();

    /**
     * images is a single String, so the JSON must give text or a number under this key; an array
     * here would make parsing fail.
     */
    @SerializedName("images")
    private String images;
    @SerializedName("summary")
    private String summary;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each value is wrapped in double quotes here, in the same order as the fields.
        return "{" +
                "\"images\":\"" + StringUtils.blankToEmpty(images) + "\"" +
                "," + "\"summary\":\"" + StringUtils.blankToEmpty(summary) + "\"" +
                "," + "\"title\":\"" + StringUtils.blankToEmpty(title) + "\"" +
                "," + "\"url\":\"" + StringUtils.blankToEmpty(url) + "\"" +
                "}";
    }
}
