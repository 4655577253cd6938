/*
 * Link between a game id and a circle tag id.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏与圈子标签信息实体
 */
public class RelationEntity {
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("game_id")
    public String gameId;

    @Override
    public String toString() {
        return "RelationEmtity{" +
                "tagId='" + tagId + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
