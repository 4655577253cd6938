/*
 * Profile page data: permission flags, certification, identity, counts, medal, album flag, tags
 * and honor.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;

import java.util.ArrayList;

/**
 * The follow and fans counts are strings, and the int flags read 0 when absent.
 */
public class UserCenterEntity {
    /**
     * 1允许 0不允许
     */
    @SerializedName("protect")
    public int protect;
    /**
     * 认证状态 0(有提升空间)/1(实名认证)
     */
    @SerializedName("cert")
    public int cert;
    /**
     * Keeps the JSON-style name cert_url, unlike the camelCase fields.
     */
    @SerializedName("cert_url")
    public String cert_url;
    /**
     * 用户id
     */
    @SerializedName("uid")
    public String userId;
    /**
     * 图标
     */
    @SerializedName("icon")
    public String userIcon;
    /**
     * 背景
     */
    @SerializedName("bg")
    public String backGround;
    /**
     * 用户名称
     */
    @SerializedName("user_name")
    public String userName;
    /**
     * 关注
     */
    @SerializedName("follow")
    public String userFollow;
    /**
     * 粉丝
     */
    @SerializedName("fans")
    public String userFans;
    /**
     * 勋章
     */
    @SerializedName("medal")
    public String userMedal;
    /**
     * 相册 0：无 1：有
     */
    @SerializedName("album")
    public int userAlbum;
    /**
     * 标签
     */
    @SerializedName("tags")
    public ArrayList<TagInfoEntity> userLabels;
    /**
     * 当前勋章名称
     */
    @SerializedName("now_medal")
    public String medalTitle;
    /**
     * 头衔
     */
    @SerializedName("honor")
    public String honor;
    /**
     * 1允许 0不允许
     */
    @SerializedName("friends_dynamic")
    public int friendDynamic;

    /**
     * Passes userLabels and the separator / to TagTypeEntity.titleArrayToString and returns its
     * result; how a null or empty list is handled rests on that helper.
     */
    public String getLabels() {
        return TagTypeEntity.titleArrayToString(userLabels, "/");
    }
}
