/*
 * A game entry inside an album: extends the game model with an album-membership flag and
 * recommendation-text fields read from JSON. userId has no annotation, so Gson reads it from a key
 * literally named userId.
 */
package com.h4399.gamebox.data.entity.album;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

/**
 * 游戏集中的游戏
 *
 */
public class AlbumGameInfoEntity extends GameInfoEntity {

    /**
     * 游戏在该游戏集中是否存在
     */
    @SerializedName("exist")
    public int exist;
    /**
     * 推荐语
     */
    @SerializedName("remark")
    public String remark;
    /**
     * 推荐语id
     */
    @SerializedName("remark_id")
    public String remarkId;
    /**
     * 推荐语审核状态
     */
    @SerializedName("remark_status")
    public int remarkStatus;

    /**
     * 推荐语推荐时间
     */
    @SerializedName("remark_time")
    public String remark_time;

    /**
     * 用户id
     */
    public String userId;

    @SerializedName("remark_location")
    public String remark_location;

}
