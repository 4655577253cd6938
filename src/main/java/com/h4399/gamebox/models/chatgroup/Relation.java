/*
 * Pairs a tag id with a game id, both kept as the raw strings from "tagid" and "game_id". toString
 * prints the game id under "gameid", without the underscore that the JSON key uses.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Relation {
    private static final String TAG = Relation.class.getSimpleName();

    @SerializedName(value = "tagid")
    private String tagId;
    @SerializedName(value = "game_id")
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
    public Relation() {
    }
    @Override
    public String toString() {
        return "{\"tagid\":\"" + StringUtils.formatString(tagId)
                + "\",\"gameid\":\"" + StringUtils.formatString(gameId)
                + "\"}";
    }
}
