/*
 * Plain Gson data holder for a collection's detail, whose JSON keys map onto fields by
 * SerializedName, some under other names; counts such as hits and comment_count stay as strings.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import java.util.List;

public class CollectionDetailEntity {
    @SerializedName("id")
    public String collectionId;

    @SerializedName("title")
    public String title;

    @SerializedName("describe")
    public String describe;

    @SerializedName("img")
    public String image;

    @SerializedName("hits")
    public String hits;

    @SerializedName("date")
    public String date;

    @SerializedName("comment_count")
    public String commentCount;

    /**
     * Games in the collection, each parsed as its own GameInfoEntity; stays null when the JSON
     * lacks the games key.
     */
    @SerializedName("games")
    public List<GameInfoEntity> gameInfoEntityList;

    /**
     * Null fields print as the word null, and the list prints through each game's own toString.
     */
    @Override public String toString() {
        return "CollectionDetailEntity{" +
                "collectionId='" + collectionId + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", image='" + image + '\'' +
                ", hits='" + hits + '\'' +
                ", date='" + date + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", gameInfoEntityList=" + gameInfoEntityList +
                '}';
    }
}
