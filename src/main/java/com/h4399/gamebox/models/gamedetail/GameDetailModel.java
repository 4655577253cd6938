/*
 * Gson model for the game detail answer. The "data" object becomes the main GameInfo, "recommend"
 * a list of further GameInfo entries, and "relevant" a list of Relevant links. A missing key
 * leaves its field null, and the accessors store and return the references as given.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.GameInfo;

import java.util.List;

/**
 * 应用详情接口model
 **/
public class GameDetailModel {

    /**
     * Mapped from the key "data", so the JSON key and the field name differ.
     */
    @SerializedName("data")
    private GameInfo gameInfo;
    @SerializedName("recommend")
    private List<GameInfo> recommendList;
    @SerializedName("relevant")
    private List<Relevant> relevantList;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public List<GameInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<GameInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public List<Relevant> getRelevantList() {
        return relevantList;
    }

    public void setRelevantList(List<Relevant> relevantList) {
        this.relevantList = relevantList;
    }

    @Override
    public String toString() {
        return "GameDetailModel{" +
                "mData='" + gameInfo + '\'' +
                ", mRecommendList=" + recommendList +
                ", mRelevantList=" + relevantList +
                '}';
    }
}
