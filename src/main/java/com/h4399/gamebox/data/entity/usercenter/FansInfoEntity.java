/*
 * One row in a follow or fans list: user identity, decorations, relation code and tags.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.ArrayList;

public class FansInfoEntity extends DataEntity {

    /**
     * Named forms of the relation codes. relation is a plain int, so an unexpected value such as 4
     * passes through unchecked.
     */
    public static final int NONE = 0;
    public static final int FOLLOWED = 1;
    public static final int FANS = 2;
    public static final int EACH = 3;

    /**
     * Action strings, kept separate from the relation codes.
     */
    public static final String FOLLOW = "follow";
    public static final String CANCEL = "cancel";
    /**
     * 用户id
     */
    @SerializedName("uid")
    public String userId;
    /**
     * 用户名称
     */
    @SerializedName("user_name")
    public String userName;
    /**
     * 勋章名称
     */
    @SerializedName("medal")
    public String medal;
    /**
     * 装扮
     */
    @SerializedName("avatar_dress")
    public String avatarDress;
    /**
     * 关系 0：无 1：已关注 2：粉丝 3：互相关注
     */
    @SerializedName("relation")
    public int relation;
    /**
     * 用户标签列表
     */
    @SerializedName("tags")
    public ArrayList<TagInfoEntity> labelEntities;

    /**
     * Wraps relation in quotes although it is an int, e.g. relation='3'; tags print through
     * ArrayList.toString.
     */
    @Override
    public String toString() {
        return "FansInfoEntity{" +
                "userId='" + userId + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                ", medal='" + medal + '\'' +
                ", relation='" + relation + '\'' +
                ", userName='" + userName + '\'' +
                ", labelEntities=" + labelEntities +
                '}';
    }
}
