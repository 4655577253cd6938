package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An open server of a web game.
 */
public class OpenServerInfo implements Serializable {

    @SerializedName("game_id")
    private String gameId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("icon")
    private String iconUrl;
    @SerializedName("server_name")
    private String server;
    @SerializedName("open_time")
    private String openTime;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getServer() {
        return server;
    }

    public String getOpenTime() {
        return openTime;
    }
}
