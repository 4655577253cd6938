/*
 * Tag page payload: paging numbers, the thread list split into pinned and normal threads, tag info
 * and kind info.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 标签数据实体
 */
public class TagEntity {
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("page")
    public int page;
    @SerializedName("count")
    public int count;
    @SerializedName("threadList")
    public ThreadList threadList;
    @SerializedName("mtagInfo")
    public SimpleTagEntity mTagInfo;
    /**
     * A single KindEntity here, while SimpleTagEntity carries a list of them.
     */
    @SerializedName("kindInfo")
    public KindEntity kindInfo;

    /**
     * Inner, non-static class; each list holds ThreadEntity items, and either can be null.
     */
    public class ThreadList {
        @SerializedName("top")
        public List<ThreadEntity> top;
        @SerializedName("normal")
        public List<ThreadEntity> normal;

        @Override
        public String toString() {
            return "ThreadList{" +
                    "top=" + top +
                    ", normal=" + normal +
                    '}';
        }
    }

    /**
     * count is not printed.
     */
    @Override
    public String toString() {
        return "TagEntity{" +
                "totalPage=" + totalPage +
                ", page=" + page +
                ", threadList=" + threadList +
                ", mTagInfo=" + mTagInfo +
                ", kindInfo=" + kindInfo +
                '}';
    }
}
