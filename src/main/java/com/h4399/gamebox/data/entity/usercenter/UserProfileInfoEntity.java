/*
 * Gson data holder for one user's profile page: each field is filled from the JSON key named in
 * its annotation, so renaming a Java field does not change parsing, but editing an annotation
 * value does. Keys missing from a response leave reference fields null and int fields 0.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import java.util.List;

public class UserProfileInfoEntity {

    @SerializedName("uid")
    public String userId;
    @SerializedName("user_name")
    public String userName;

    /**
     * 主页勋章
     */
    @SerializedName("now_medal")
    public String medalTitle;
    /**
     * 主页荣誉
     */
    @SerializedName("honor")
    public String honor;
    @SerializedName("location")
    public String location;
    @SerializedName("icon")
    public String dressIcon;
    @SerializedName("bg")
    public String background;
    /**
     * Follow, fan and visitor counts arrive as strings, unlike the album, message and dynamic
     * counts below, so callers must parse them before doing arithmetic.
     */
    @SerializedName("follow")
    public String followCount;
    @SerializedName("fans")
    public String fansCount;
    /**
     * 主页访客数
     */
    @SerializedName("visitor")
    public String visitorCount;
    /**
     * 用户相册数
     */
    @SerializedName("album")
    public int albumCount;
    @SerializedName("msg")
    public int msgCount;
    /**
     * 动态数
     */
    @SerializedName("dynamic")
    public int dynamicCount;

    @SerializedName("relation")
    public int relation;


    /**
     * 历史游戏
     */
    @SerializedName("record")
    public List<GameInfoEntity> historyGames;

    /**
     * Two album lists come from different keys: the user's own albums here and collected ones
     * under collect_albums, both with the same entity type.
     */
    @SerializedName("albums")
    public List<AlbumInfoEntity> userAlbums;

    /**
     * 相册标签
     */
    @SerializedName("tags")
    public List<TagInfoEntity> labels;

    @SerializedName("collect_albums")
    public List<AlbumInfoEntity> favoriteAlbums;

    /**
     * 勋章
     */
    @SerializedName("medals")
    public List<MedalInfoEntity> medals;

}
