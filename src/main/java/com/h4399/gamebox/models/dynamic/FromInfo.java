package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.LabelInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a feed entry or a notice is about (a game, album, comment, screenshot ...).
 */
public class FromInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("description")
    private String description;
    @SerializedName("content")
    private String content;
    @SerializedName("image")
    private String image;
    @SerializedName("tags")
    private ArrayList<LabelInfo> tags;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<LabelInfo> getTags() {
        return tags;
    }
}
