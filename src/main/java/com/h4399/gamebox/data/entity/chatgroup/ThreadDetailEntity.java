/*
 * Thread detail payload: tag info, the reply page with its total page count, a click count, the
 * thread itself and the host id.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帖子详情实体
 */
public class ThreadDetailEntity {
    /**
     * Uses its own inner MTagInfo type, not SimpleTagEntity or PublishEntity.Tag.
     */
    @SerializedName("mtagInfo")
    public MTagInfo mTagInfo;
    /**
     * Page count for the reply list below.
     */
    @SerializedName("totalPage")
    public int totalPage;
    /**
     * The replies on the current page; it is null when the key is absent.
     */
    @SerializedName("reply")
    public List<ReplyEntity> reply;
    @SerializedName("click")
    public int click;// 浏览者累计点击次数
    /**
     * Reuses ThreadEntity, so it inherits the common ids.
     */
    @SerializedName("thread")
    public ThreadEntity thread;
    /**
     * Only the host uid is read, which lets callers compare it with a reply's uId.
     */
    @SerializedName("hostInfo")
    public HostInfo hostInfo;

    @Override
    public String toString() {
        return "ThreadDetailEntity{" +
                "click=" + click +
                ", hostInfo=" + hostInfo +
                ", mTagInfo=" + mTagInfo +
                ", reply=" + reply +
                ", thread=" + thread +
                ", totalPage=" + totalPage +
                '}';
    }

    /**
     * Inner class holding the tag name and id plus the kind id and name.
     */
    public class MTagInfo {
        @SerializedName("icon")
        public String icon;
        @SerializedName("kind_id")
        public String kindId;
        @SerializedName("kind_name")
        public String kindName;
        @SerializedName("tagid")
        public String tagId;
        @SerializedName("tagname")
        public String tagName;

        @Override
        public String toString() {
            return "MTagInfo{" +
                    "icon='" + icon + '\'' +
                    ", kindId='" + kindId + '\'' +
                    ", kindName='" + kindName + '\'' +
                    ", tagId='" + tagId + '\'' +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }
    }

    /**
     * Inner class with one field.
     */
    public class HostInfo {
        @SerializedName("uid")
        public String uId;

        @Override
        public String toString() {
            return "HostInfo{" +
                    "uId='" + uId + '\'' +
                    '}';
        }
    }
}
