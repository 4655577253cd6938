/*
 * Search suggestions in three lists, read from the keys keywords, tags and games: keyword strings,
 * TopicEntity tags and GameInfoEntity games.
 */
package com.h4399.gamebox.data.entity.search;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import java.util.List;

public class SearchKeyWordEntity {

    @SerializedName("keywords")
    public List<String> keyWordList;

    @SerializedName("tags")
    public List<TopicEntity> tagList;

    @SerializedName("games")
    public List<GameInfoEntity> gameList;

}
