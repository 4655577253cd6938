/*
 * Gson model for one news article tied to a game, with string fields for type, title, url, tag id,
 * thread id, game name and game id. Each field maps from the key of the same snake_case name. The
 * public *_KEY constants hold the same strings as the @SerializedName annotations, so renaming a
 * key means changing it in both places. The accessors only store and return the fields.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 玩新闻相关信息model
 *
 **/
public class ArticleInfo implements Serializable {
    public final static String TYPE_KEY = "type";        // 模型字段
    public final static String TITLE_KEY = "title";      // 模型字段
    public final static String URL_KEY = "url";          // 模型字段
    public final static String TAG_ID_KEY = "tag_id";    // 模型字段
    public final static String THREAD_ID_KEY = "thread_id"; // 模型字段
    public final static String GAME_ID_KEY = "game_id";  // 模型字段
    public final static String GAME_NAME_KEY = "game_name";

    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    /**
     * tagId, threadId and gameId are String fields, so Gson accepts them as JSON strings or
     * numbers and keeps the text; nothing here parses them as numbers.
     */
    @SerializedName("tag_id")
    private String tagId;
    @SerializedName("thread_id")
    private String threadId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("game_id")
    private String gameId;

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

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Prints tagId and threadId under the labels mTagId and mThreadId, so log text does not
        // match the JSON key names.
        return "ArticleInfo{" +
                "mTagId='" + tagId + '\'' +
                ", mThreadId='" + threadId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                '}';
    }
}
