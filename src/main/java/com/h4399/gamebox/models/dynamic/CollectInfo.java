package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An album collected by a user.
 */
public class CollectInfo implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("album_id")
    private String albumId;
    @SerializedName("title")
    private String title;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }
}
