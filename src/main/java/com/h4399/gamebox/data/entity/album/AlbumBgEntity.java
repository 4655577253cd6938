/*
 * Gson model holding only a cover image string read from the "cover" key.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;

public class AlbumBgEntity {

    @SerializedName("cover")
    public String cover;

}
