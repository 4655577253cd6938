/*
 * A named group of tags, plus static helpers that join a tag list's ids or titles into one string
 * and convert tag lists to and from JSON. None of the helpers use instance state; toJsonString
 * behaves the same as the one in TagInfoEntity.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

public class TagTypeEntity extends DataEntity {

    private final static String SPILT = ",";

    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public List<TagInfoEntity> tagInfoEntities;

    @Override
    public String toString() {
        return "TagTypeEntity{" +
                "name='" + name + '\'' +
                ", tagInfoEntities=" + tagInfoEntities +
                '}';
    }

    /**
     * Joins ids with commas: ids 3, 7 and 9 give "3,7,9". Both a null list and an empty list give
     * "", and a null tagId shows as "null".
     */
    public static String idArrayToString(List<TagInfoEntity> tagList) {
        if (tagList == null) {
            return "";
        }
        String idString = "";
        for (int i = 0; i < tagList.size(); i++) {
            if (i == 0) {
                idString = String.valueOf(tagList.get(i).tagId);
            } else {
                idString += SPILT + tagList.get(i).tagId;
            }
        }
        return idString;
    }

    /**
     * Joins titles the same way with a caller-chosen separator: titles A and B with " / " give "A
     * / B". Null or empty lists give "".
     */
    public static String titleArrayToString(List<TagInfoEntity> tagList, String spilt) {
        if (tagList == null || tagList.size() == 0) {
            return "";
        }
        String idString = "";
        for (int i = 0, size = tagList.size(); i < size; i++) {
            TagInfoEntity tagInfoEntity = tagList.get(i);
            if (i == 0) {
                idString = tagInfoEntity.title;
            } else {
                idString += spilt + tagInfoEntity.title;
            }
        }
        return idString;
    }


    public static String toJsonString(List<TagInfoEntity> tagInfos){
        Gson gson = new Gson();
        return gson.toJson(tagInfos);
    }

    public static List<TagInfoEntity> toList(String tagInfos){
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so items become TagInfoEntity objects instead of
        // maps.
        return gson.fromJson(tagInfos, new TypeToken<List<TagInfoEntity>>() {}.getType());
    }
}
