/*
 * Gson model of a game album's detail: its owner, display text and images, counters and tags. Each
 * field is filled from the JSON key named in its annotation, and toString prints most of the
 * fields for logging.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

/**
 * 游戏集详情
 *
 */
public class AlbumDetailEntity extends DataEntity {

    @SerializedName("id")
    public String albumId;

    @SerializedName("uid")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_medal")
    public String userMedal;

    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("cover")
    public String cover;
    @SerializedName("describe")
    public String describe;
    @SerializedName("type")
    public String type;
    /**
     * hits arrives as a string, while the counters below are ints.
     */
    @SerializedName("hits")
    public String hits;
    /**
     * An int here, whereas AlbumInfoEntity defaults the same "review" key to 1.
     */
    @SerializedName("review")
    public int review;

    @SerializedName("avatar_dress")
    public String avatarDress;

    /**
     * Int counters stay 0 when their key is missing from the JSON.
     */
    @SerializedName("game_count")
    public int gameCount;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("collect_count")
    public int collectCount;
    @SerializedName("vote_count")
    public int voteCount;
    /**
     * 是否已收藏
     */
    @SerializedName("collect")
    public int collect;

    /**
     * Parsed into TagInfoEntity items; the field stays null when the key is absent.
     */
    @SerializedName("tags")
    public List<TagInfoEntity> tagInfoEntities;

    @SerializedName("follow")
    public int follow;

    /**
     * 荣誉标签
     */
    @SerializedName("honor")
    public String honor;

    @SerializedName("location")
    public String location;

    @Override
    public String toString() {
        // honor and location are left out, so they do not appear in logged output.
        return "AlbumDetailEntity{" +
                "albumId='" + albumId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", cover='" + cover + '\'' +
                ", describe='" + describe + '\'' +
                ", type='" + type + '\'' +
                ", hits='" + hits + '\'' +
                ", review=" + review +
                ", gameCount=" + gameCount +
                ", commentCount=" + commentCount +
                ", collectCount=" + collectCount +
                ", voteCount=" + voteCount +
                ", collect=" + collect +
                ", tagInfoEntities=" + tagInfoEntities +
                ", avatarDress='" + avatarDress + '\'' +
                ", userMedal='" + userMedal + '\'' +
                ", follow=" + follow +
                '}';
    }
}
