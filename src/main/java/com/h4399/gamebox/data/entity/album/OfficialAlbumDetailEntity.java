/*
 * Gson model of an official album's detail: id, title, cover, description, hits as a string, game
 * count and a collect flag, each read from the key in its annotation.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: 官方收藏集model
 *
 */
public class OfficialAlbumDetailEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("cover")
    public String cover;

    @SerializedName("describe")
    public String describe;
    @SerializedName("hits")
    public String hits;

    @SerializedName("game_count")
    public int gameCount;

    @SerializedName("collect")
    public int collect;

}
