/*
 * Fetches a game's ranking list from the CDN host through one lazily created, reused API proxy.
 * The returned Observable starts the request only when subscribed, and game_id is passed through
 * unchanged.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameRankingApi;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamedetail.GameRankingInfo;

import rx.Observable;

public class GameRankingService {
  private static GameRankingService instance;
  GameRankingApi rankingApi;

  public GameRankingService() {
    rankingApi = ServiceGenerator.createService(GameRankingApi.class, "http://cdn.gamebox.example");
  }

  public static GameRankingService getInstance() {
    if (instance == null) {
      instance = new GameRankingService();
    }
    return instance;
  }

  public Observable<ResponseListModel<GameRankingInfo>> getRanking(String game_id) {
    return rankingApi.getGameRanking(game_id);
  }
}
