package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamedetail.GameRankingInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 排行rank   service  除去pk 的其余列表
 */
public interface GameRankingApi {

    // 得到游戏排行榜
    @GET("/v14/ranking/{game_id}.js")
    Observable<ResponseListModel<GameRankingInfo>> getGameRanking(@Path("game_id") String gameId);

}
