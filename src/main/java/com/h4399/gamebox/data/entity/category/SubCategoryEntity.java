/*
 * Sub-category list item with its icon, title, topic list and a count from the JSON key "new".
 */
package com.h4399.gamebox.data.entity.category;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;

import java.util.List;

/**
 * 游戏分类子项分类实体
 */
public class SubCategoryEntity implements IDisplayItem {
    /**
     * The JSON key "class_id" is kept as a string in gameType.
     */
    @SerializedName("class_id")
    public String gameType;
    @SerializedName("icon")
    public String iconImg;
    @SerializedName("title")
    public String title;
    @SerializedName("topics")
    public List<TopicEntity> topics;
    /**
     * Read as an int from the key "new"; it stays 0 when the key is absent.
     */
    @SerializedName("new")
    public int newCount;

    @Override
    public String toString() {
        return "SubCategoryEntity{" +
                "gameType=" + gameType +
                ", iconImg='" + iconImg + '\'' +
                ", title='" + title + '\'' +
                ", newCount=" + newCount +
                ", topics=" + topics +
                '}';
    }
}
