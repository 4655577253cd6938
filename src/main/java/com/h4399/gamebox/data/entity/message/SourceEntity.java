package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;

/**
 * What a liked or commented message is about: a game, album, collection or watch item.
 */
public class SourceEntity {
    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;
}
