/*
 * Gson model for one link related to a game, with type, title, url and id strings mapped from keys
 * of the same names. The public *_KEY constants hold the same strings as the @SerializedName
 * annotations, so renaming a key means changing it in both places.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 游戏相关信息model
 **/
public class Relevant implements Serializable {
    public final static String ID_KEY = "id";            // 模型字段
    public final static String TYPE_KEY = "type";        // 模型字段
    public final static String TITLE_KEY = "title";      // 模型字段
    public final static String URL_KEY = "url";          // 模型字段

    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    /**
     * The id is a String, so Gson accepts a JSON string or number here and keeps its text.
     */
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        return "Relevant{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
