/*
 * Data for the publish-thread screen: tag info, kind list and an optional thread.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发布帖子实体
 */
public class PublishEntity {
    @SerializedName("mtagInfo")
    public Tag mTagInfo;
    @SerializedName("kindInfo")
    public List<KindEntity> kindInfo;
    @SerializedName("threadInfo")
    public ThreadEntity threadInfo;

    /**
     * Inner, non-static holder of the id and name pair.
     */
    public class Tag {
        @SerializedName("tagid")
        public String tagId;
        @SerializedName("tagname")
        public String tagName;

        @Override
        public String toString() {
            return "Tag{" +
                    "tagId='" + tagId + '\'' +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PublishEntity{" +
                "kindInfo=" + kindInfo +
                ", mTagInfo=" + mTagInfo +
                ", threadInfo=" + threadInfo +
                '}';
    }

    /**
     * No-arg form so Gson can build the object from JSON.
     */
    public PublishEntity(){

    }

    /**
     * Copies tagId and tagName into a new Tag and assigns the same kindList reference, so later
     * edits to that list show in both objects. threadInfo stays null.
     */
    public PublishEntity(SimpleTagEntity simpleTagEntity){
        this.mTagInfo = new Tag();
        this.mTagInfo.tagId = simpleTagEntity.tagId;
        this.mTagInfo.tagName = simpleTagEntity.tagName;
        this.kindInfo = simpleTagEntity.kindList;
    }
}
