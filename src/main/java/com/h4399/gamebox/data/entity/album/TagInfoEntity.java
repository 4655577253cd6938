/*
 * Tag model read from JSON, with a selection flag for the UI and a helper that writes a tag list
 * back to JSON using a plain Gson instance.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

/**
 * 标签
 *
 */
public class TagInfoEntity extends DataEntity {

    @SerializedName("id")
    public String tagId;
    @SerializedName("title")
    public String title;

    @Expose
    public boolean isSelected;

    @Override
    public String toString() {
        return "TagInfoEntity{" +
                "tagId='" + tagId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public static String toJsonString(List<TagInfoEntity> tagInfos){
        Gson gson = new Gson();
        return gson.toJson(tagInfos);
    }
}
