/*
 * Maps one shared post from JSON by Gson: image, like count, user id, device, time and user
 * display fields. isCheck has no JSON key and holds selection state.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class ShareGameInfoEntity extends DataEntity {

    /** 分享帖子 id */
    @SerializedName("id")
    public String id;

    /** 分享帖子图片 */
    @SerializedName("img")
    public String image;

    /** 分享帖子点赞数量 */
    @SerializedName("good")
    public String good;

    /** 用户 id */
    @SerializedName("uid")
    public String userId;

    /** 设备信息 */
    @SerializedName("device")
    public String device;

    /** 分享时间 */
    @SerializedName("time")
    public String time;

    /** 用户帐号 */
    @SerializedName("user_name")
    public String userName;

    /** 头衔 */
    @SerializedName("medal")
    public String medal;

    /** 头像挂件 */
    @SerializedName("avatar_dress")
    public String avatarDress;

    @SerializedName("honor")
    public String honor;

    /** 是否选中 */
    public boolean isCheck = false;

    /**
     * Prints every mapped field except honor. Unlike GameInfoEntity, it does not append
     * DataEntity's toString.
     */
    @Override public String toString() {
        return "ShareGameInfoEntity{" +
                "id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", good='" + good + '\'' +
                ", userId='" + userId + '\'' +
                ", device='" + device + '\'' +
                ", time='" + time + '\'' +
                ", userName='" + userName + '\'' +
                ", medal='" + medal + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                '}';
    }
}
