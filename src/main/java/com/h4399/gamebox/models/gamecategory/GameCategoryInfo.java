/*
 * Gson model for the category screen's answer: the "recommend" array becomes a list of RecAdInfo
 * and the "subclass" array becomes a list of SubCategoryInfo. A missing key leaves its field null.
 * The getters and setters hand over the same list references without copying them.
 */
package com.h4399.gamebox.models.gamecategory;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.gamehome.RecAdInfo;

import java.util.List;

/**
 * 游戏分类
 **/
public class GameCategoryInfo {

    @SerializedName("recommend")
    private List<RecAdInfo> recommendList;
    @SerializedName("subclass")
    private List<SubCategoryInfo> subCategoryList;

    public void setRecommendList(List<RecAdInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSubCategoryList(List<SubCategoryInfo> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public List<RecAdInfo> getRecommendList() {
        return recommendList;
    }

    public List<SubCategoryInfo> getSubCategoryList() {
        return subCategoryList;
    }

    @Override
    public String toString() {
        return "GameCategoryInfo{" +
                "recommend=" + recommendList +
                ", subclass=" + subCategoryList +
                '}';
    }
}
