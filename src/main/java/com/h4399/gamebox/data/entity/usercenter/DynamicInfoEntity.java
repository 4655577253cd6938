/*
 * One dynamic post: author data, text, time, fid and a SourceEntity describing what it points to,
 * including its tags.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

/**
 * Strings stay null and ints stay 0 for keys missing from the response.
 */
public class DynamicInfoEntity extends DataEntity {
    /**
     * Constants declared for type; nothing in this class compares against them.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMG = "img";

    /**
     * 动态类型
     */
    @SerializedName("type")
    public String type;
    /**
     *用户ID
     */
    @SerializedName("uid")
    public String userId;
    /**
     *用户名称
     */
    @SerializedName("user_name")
    public String userName;
    @SerializedName("honor")
    public String honor;
    @SerializedName("medal")
    public String medalTitle;
    @SerializedName("avatar_dress")
    public String avatarDress;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;
    @SerializedName("fid")
    public String fid;
    /**
     * Null when the response has no source object.
     */
    @SerializedName("source")
    public SourceEntity source;



    /**
     * A static nested class, so Gson can build it without an outer instance. isBack is an int flag
     * and tags a list of TagInfoEntity.
     */
    public static class SourceEntity {
        @SerializedName("is_back")
        public int isBack;
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("icon")
        public String icon;
        @SerializedName("banner")
        public String banner;
        @SerializedName("describe")
        public String describe;
        @SerializedName("title")
        public String title;
        @SerializedName("tags")
        public List<TagInfoEntity> tags;
    }
}
