package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An open server of a web game. Its game_id, game_name and icon are GameInfo's, so a row passes
 * through the adapter's listener as a GameInfo.
 */
public class OpenServerInfo extends GameInfo implements Serializable {

    @SerializedName("server_name")
    private String server;
    @SerializedName("open_time")
    private String openTime;

    @Override
    public String getIconUrl() {
        return getIcon();
    }

    public String getServer() {
        return server;
    }

    public String getOpenTime() {
        return openTime;
    }
}
