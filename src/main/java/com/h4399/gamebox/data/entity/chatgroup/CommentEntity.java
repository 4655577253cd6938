/*
 * Second-level floor comment. tagId, tId and uId come from ThreadCommonEntity. toString prints
 * those with its own fields but leaves out extra.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * 二级楼层评论实体
 */
public class CommentEntity extends ThreadCommonEntity {
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public String id;
    @SerializedName("nick")
    public String nick;
    @SerializedName("dateline")
    public String dateline;// 发布时间
    /**
     * Nested object; it is null when the key is absent.
     */
    @SerializedName("extra")
    public ExtraEntity extra;

    @Override
    public String toString() {
        return "CommentEntity{" +
                "content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", nick='" + nick + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tId='" + tId + '\'' +
                ", uId='" + uId + '\'' +
                ", dateline='" + dateline + '\'' +
                '}';
    }
}
