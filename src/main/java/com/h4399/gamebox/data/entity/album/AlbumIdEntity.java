/*
 * Gson model carrying a single album id read from the "id" key.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;

public class AlbumIdEntity {
    @SerializedName("id")
    public String albumId;
}
