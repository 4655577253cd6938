package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A game gift (hdid is the gift id that the code is claimed with).
 */
public class GameGiftInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("hdid")
    private String hdid;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    @SerializedName("code")
    private String code;
    @SerializedName("date")
    private String date;
    @SerializedName("describe")
    private String describe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The gift id that the code is claimed with (the lists name it id). */
    public String getHdid() {
        return hdid != null ? hdid : id;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
