/*
 * Reads and changes a user's favorite games and albums through two proxies of one API. The CDN
 * host serves the first page of games and album pages. The main API host serves paged game and
 * album lists and every add, remove and sync call. A single lazily created instance is reused.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameFavoriteApi;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;

import rx.Observable;

public class GameFavoriteService {
  private static GameFavoriteService instance;

  private static final String logTag = GameFavoriteService.class.getSimpleName();

  private GameFavoriteApi api;
  private GameFavoriteApi cdnApi;

  public GameFavoriteService() {
    api = ServiceGenerator.createService(GameFavoriteApi.class, "http://api.gamebox.example");
    cdnApi = ServiceGenerator.createService(GameFavoriteApi.class, "http://cdn.gamebox.example");
  }

  public static GameFavoriteService getInstance() {
    if (instance == null) {
      instance = new GameFavoriteService();
    }
    return instance;
  }

  public Observable<ResponseListModel<GameInfo>> getFavoriteGames(String uid) {
    // The page index is fixed at 0 here. Later pages come from getFavoriteGamesPage on the main
    // host.
    int p = 0;
    return cdnApi.getFavoriteGames(uid, p);
  }

  public Observable<ResponseListModel<GameInfo>> getFavoriteGamesPage(String uid, int p) {
    return api.getFavoriteGames(uid, p);
  }

  public Observable<ResponseListModel<AlbumInfo>> getFavoriteAlbums(String uid, int p) {
    return cdnApi.getFavoriteAlbums(uid, p);
  }

  public Observable<ResponseListModel<AlbumInfo>> getFavoriteAlbumsPage(String uid, int p) {
    return api.getFavoriteAlbums(uid, p);
  }

  public Observable<BaseDataInfo> addFavorite(String gameId) {
    return api.addFavoriteGame(gameId);
  }

  public Observable<BaseDataInfo> removeFavorite(String gameId) {
    return api.removeFavoriteGames(gameId);
  }

  /**
   * gameIds is sent as one string exactly as the caller built it; no joining or splitting happens
   * here.
   */
  public Observable<BaseDataInfo> syncFavoriteGames(String gameIds) {
    return api.syncFavoriteGames(gameIds);
  }
}
