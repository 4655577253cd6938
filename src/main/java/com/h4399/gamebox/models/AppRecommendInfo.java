/*
 * Holds one recommended item built in code, with a title, a target URL and either a type or an
 * icon URL.
 */
package com.h4399.gamebox.models;

/**
 * 热门推荐
 */

public class AppRecommendInfo {
    private static final String TAG = AppRecommendInfo.class.getSimpleName();
    private String title;
    private String iconUrl;
    private String targetUrl;
    private int type = 0;

    /**
     * Sets type and leaves iconUrl null.
     */
    public AppRecommendInfo(String title, int type,String targetUrl) {
        this.title = title;
        this.type = type;
        this.targetUrl = targetUrl;
    }

    /**
     * Sets iconUrl and leaves type at its default 0.
     */
    public AppRecommendInfo(String title, String iconUrl, String targetUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        // Returns only the title, which may be null.
        return title;
    }

}
