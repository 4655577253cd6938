package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Unread counts of the notice kinds.
 */
public class TipInfo implements Serializable {

    @SerializedName("comment")
    private int comment;
    @SerializedName("system")
    private int system;
    @SerializedName("fans")
    private int fans;
    @SerializedName("msg")
    private int msg;
    @SerializedName("good")
    private int good;
    @SerializedName("collect_album")
    private int collectAlbum;
    @SerializedName("pk")
    private int pk;
    @SerializedName("like")
    private int like;

    public int getComment() {
        return comment;
    }

    public int getSystem() {
        return system;
    }

    public int getFans() {
        return fans;
    }

    public int getMsg() {
        return msg;
    }

    public int getGood() {
        return good;
    }

    public int getCollectAlbum() {
        return collectAlbum;
    }

    public int getPk() {
        return pk;
    }

    public int getLike() {
        return like;
    }
}
