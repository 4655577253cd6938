/*
 * Gson model of an album as shown in lists: ids and owner, icons, tags, a few game icons, counters
 * and timestamps. Unlike AlbumDetailEntity, its counters arrive as strings. review starts at 1, so
 * a response without that key keeps that value.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;

import java.util.List;

/**
 * 游戏集
 *
 */
public class AlbumInfoEntity extends DataEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;

    @SerializedName("user_name")
    public String userName;
    @SerializedName("uid")
    public String userId;

    @SerializedName("icon")
    public String icon;
    /**
     * A list of icon strings, kept alongside the single icon field above.
     */
    @SerializedName("icon_list")
    public List<String> iconList;

    @SerializedName("type")
    public String type;
    /**
     * 审核状态，默认为 1
     */
    @SerializedName("review")
    public int review = 1;

    @SerializedName("hits")
    public String hits;

    @SerializedName("tags")
    public List<TagInfoEntity> tagInfos;

    @SerializedName("game_icons")
    public List<SimpleGameInfoEntity> gameInfoEntities;

    @SerializedName("cover")
    public String cover;

    @SerializedName("game_count")
    public String gameCount;
    @SerializedName("collect_count")
    public String collectCount;
    @SerializedName("vote_count")
    public String voteCount;
    @SerializedName("background")
    public String background;


    /**
     * Read from the "new" key into isNew, because new is a reserved word in Java.
     */
    @SerializedName("new")
    public int isNew;


    @SerializedName("honor")
    public String honor;

    @SerializedName("created")
    public String createdTime;
    @SerializedName("updated")
    public String updatedTime;

    @Override
    public String toString() {
        // Omits iconList, gameInfoEntities, background, isNew, honor and both timestamps.
        return "AlbumInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", hits='" + hits + '\'' +
                ", tagInfos=" + tagInfos +
                ", cover='" + cover + '\'' +
                ", gameCount='" + gameCount + '\'' +
                ", collectCount='" + collectCount + '\'' +
                ", voteCount='" + voteCount + '\'' +
                ", review=" + review +
                '}';
    }
}
