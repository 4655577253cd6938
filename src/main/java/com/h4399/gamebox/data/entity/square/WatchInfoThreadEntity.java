/*
 * Jump target of a watch item: forum type, thread id and tag id, all strings.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

public class WatchInfoThreadEntity {
    /**
     * 类型
     */
    @SerializedName("forum_type")
    public String forumType;
    /**
     * 贴子ID
     */
    @SerializedName("thread_id")
    public String threadId;
    /**
     * 标签ID
     */
    @SerializedName("tag_id")
    public String tagId;

    /**
     * Prints all three fields quoted; a null field appears as null.
     */
    @Override
    public String toString() {
        return "WatchInfoThreadEntity{" +
                "forumType='" + forumType + '\'' +
                ", threadId='" + threadId + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
