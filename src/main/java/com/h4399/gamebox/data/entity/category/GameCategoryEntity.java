/*
 * Category page payload holding sub-category items, one banner block and recommended entries, each
 * read from its own JSON key.
 */
package com.h4399.gamebox.data.entity.category;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.home.RecAdEntity;

import java.util.List;

/**
 * 游戏分类实体
 */
public class GameCategoryEntity {
    @SerializedName(value = "subclass")
    public List<SubCategoryEntity> subclass;

    /**
     * Filled from the JSON key "collection", not "banner".
     */
    @SerializedName("collection")
    public CategoryBannerEntity categoryBannerEntity;

    @SerializedName("recommend")
    public List<RecAdEntity> recommend;

    @Override
    public String toString() {
        return "GameCategoryEntity{" +
                "recommend=" + recommend +
                ", subclass=" + subclass +
                ", categoryBannerEntity=" + categoryBannerEntity +
                '}';
    }
}
