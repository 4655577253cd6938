/*
 * Gson model for a game's introduction page. It combines the main GameInfo with recommended games,
 * Relevant links, tags parsed as TopicsInfo and news parsed as ArticleInfo. Because it is
 * Serializable, every non-transient field type it holds must be Serializable too; ArticleInfo,
 * Relevant and TopicsInfo are.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏简介model
 **/
public class GameIntroInfo implements Serializable {

    @SerializedName("data")
    private GameInfo gameInfo;
    @SerializedName("recommend")
    private ArrayList<GameInfo> recommendList;
    @SerializedName("relevant")
    private ArrayList<Relevant> relevantList;
    /**
     * Tags reuse the category topic model, so each tag carries TopicsInfo's defaults, such as
     * count 1 and the unset selected and marked flags.
     */
    @SerializedName("tags")
    private ArrayList<TopicsInfo> tagList;
    /**
     * The news list comes from the "info" key; the field name does not follow the key.
     */
    @SerializedName("info")
    private ArrayList<ArticleInfo> newsList;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public ArrayList<GameInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<GameInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public ArrayList<Relevant> getRelevantList() {
        return relevantList;
    }

    public void setRelevantList(ArrayList<Relevant> relevantList) {
        this.relevantList = relevantList;
    }

    public ArrayList<TopicsInfo> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TopicsInfo> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<ArticleInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<ArticleInfo> newsList) {
        this.newsList = newsList;
    }

    @Override
    public String toString() {
        return "GameIntroInfo{" +
                "mGameInfo=" + gameInfo +
                ", mGameLists=" + recommendList +
                ", mRelevantList=" + relevantList +
                ", mTagList=" + tagList +
                ", mNewsList=" + newsList +
                '}';
    }
}
