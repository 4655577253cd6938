/*
 * Serves game category data through two proxies of the same API on one host: one built on the
 * disk-cached client and one on the plain client. Only the category list can bypass the cache, and
 * only when the caller asks for network data. Hot, new, recommended and sub-category lists always
 * go through the cached proxy. getGameListByMode maps a numeric mode onto one of the three list
 * methods.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameCategoryApi;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamecategory.GameCategoryInfo;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;

import rx.Observable;

public class GameCategoryService {
  private static GameCategoryService instance;

  /**
   * Backed by the client with a disk cache and cache interceptors, so repeated requests may be
   * answered without reaching the network.
   */
  GameCategoryApi cachedCategoryApi;
  GameCategoryApi categoryApi;

  public GameCategoryService() {
    cachedCategoryApi = ServiceGenerator.createCachedService(GameCategoryApi.class, "http://cdn.gamebox.example");
    categoryApi = ServiceGenerator.createService(GameCategoryApi.class, "http://cdn.gamebox.example");
  }

  public static GameCategoryService getInstance() {
    if (instance == null) {
      instance = new GameCategoryService();
    }
    return instance;
  }

  public Observable<GameCategoryInfo> getCategories(boolean fromNetwork) {
    if (fromNetwork) return categoryApi.getCategories();
    return cachedCategoryApi.getCategories();
  }

  public Observable<ResponseModel<GameInfo>> getHotGames(String tab,
                                                         String sub_tab,
                                                         int page) {
    return cachedCategoryApi.getHotGames(tab, sub_tab, page);
  }

  public Observable<ResponseModel<GameInfo>> getNewGames(String tab,
                                                                String sub_tab,
                                                                int page) {
    return cachedCategoryApi.getNewGames(tab, sub_tab, page);
  }

  public Observable<ResponseModel<GameInfo>> getRecommendedGames(String tab,
                                                              String sub_tab,
                                                              int page) {
    return cachedCategoryApi.getRecommendedGames(tab, sub_tab, page);
  }

  public Observable<ResponseModel<GameInfo>> getGameListByMode(int mode,
                                                               String tab,
                                                               String sub_tab,
                                                               int page) {
    // Mode 0 gives new games and 1 gives recommended games. Every other value, such as 2 or -1,
    // falls through to hot games.
    if (mode == 0) return getNewGames(tab, sub_tab, page);
    else if (mode == 1) return getRecommendedGames(tab, sub_tab, page);
    return getHotGames(tab, sub_tab, page);
  }

  public Observable<SubCategoryInfo> getSubCategories(String tab) {
    return cachedCategoryApi.getSubCategories(tab);
  }
}
