/*
 * Topic item inside a sub-category. It holds the server title, id and hot value plus local flags.
 */
package com.h4399.gamebox.data.entity.category;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * 游戏分类话题实体
 */
public class TopicEntity extends DataEntity {
    /**
     * Kept apart from the inherited isSelect; the two flags are not linked.
     */
    @Expose
    public boolean isSelected;
    @Expose
    public boolean isExpand;
    @SerializedName("title")
    public String title;
    /**
     * Primitive int, so a missing "id" key leaves it 0.
     */
    @SerializedName("id")
    @NonNull
    public int id;
    @Expose
    public String type;
    /**
     * The field initializer runs through the implicit no-arg constructor, so count is 1 unless the
     * JSON sets it.
     */
    @Expose
    public int count = 1;
    @SerializedName("hot")
    public int hot;
    @Expose
    public String timestamp;

    @Override
    public String toString() {
        return "TopicEntity{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", type='" + type + '\'' +
                ", count=" + count +
                ", hot=" + hot +
                ", timestamp='" + timestamp + '\'' +
                ", isSelected=" + isSelected +
                ", isExpand=" + isExpand +
                '}';
    }
}
