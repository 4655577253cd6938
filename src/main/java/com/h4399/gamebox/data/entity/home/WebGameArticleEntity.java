/*
 * Holds one article record that Gson maps from keys such as game_id, thread_id, post_time and
 * game_icon. Every field is a string except summary, a nested object with a text snippet and image
 * strings. postTime and time come from separate keys and are kept apart.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class WebGameArticleEntity extends DataEntity {
    @SerializedName("game_id")
    public String gameId;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("thread_id")
    public String threadId;

    @SerializedName("url")
    public String url;

    @SerializedName("summary")
    public ArticleSummaryEntity summary;

    @SerializedName("post_time")
    public String postTime;

    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("game_icon")
    public String gameIcon;

    @SerializedName("time")
    public String time;

    /**
     * Leaves out the time field, so two records that differ only in time print the same text.
     */
    @Override
    public String toString() {
        return "WebGameArticleEntity{" +
                "gameId='" + gameId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", threadId='" + threadId + '\'' +
                ", url='" + url + '\'' +
                ", summary=" + summary +
                ", postTime='" + postTime + '\'' +
                ", tagId='" + tagId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                '}';
    }
}
