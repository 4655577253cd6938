/*
 * Loads home-page content and tabbed game lists from the CDN host, choosing between a plain proxy
 * and a disk-cached proxy of the same API. The newest-games list is always fetched fresh. The
 * other tabs use the cache unless a reload is requested.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameHomeApi;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;

import rx.Observable;

public class GameHomeService {
  private static GameHomeService instance;
  GameHomeApi cdnApi;
  GameHomeApi cachedCdnApi;

  public GameHomeService() {
    cdnApi = ServiceGenerator.createService(GameHomeApi.class, "http://cdn.gamebox.example");
    cachedCdnApi = ServiceGenerator.createCachedService(GameHomeApi.class, "http://cdn.gamebox.example");
  }

  public static GameHomeService getInstance() {
    if (instance == null) {
      instance = new GameHomeService();
    }
    return instance;
  }

  public Observable<String> getHomeContent() {
    return cdnApi.getHomeList();
  }

  /**
   * Tab 0 always hits the network for new games. Tabs 1 to 3 map to web, mini and hot and use the
   * cache unless reload is true. Any other tab returns null, so callers must check before
   * subscribing.
   */
  public Observable<ResponseModel<GameInfo>> getHomeGames(int curTab, int curPage, boolean reload) {
      if (curTab == 0) return cdnApi.getTypeList("new", curPage);
      if (curTab == 1) {
        if (reload) return cdnApi.getTypeList("web", curPage);
        return  cachedCdnApi.getTypeList("web", curPage);
      }
      if (curTab == 2) {
        if (reload) return cdnApi.getTypeList("mini", curPage);
        return  cachedCdnApi.getTypeList("mini", curPage);
      }
      if (curTab == 3) {
        if (reload) return cdnApi.getTypeList("hot", curPage);
        return  cachedCdnApi.getTypeList("hot", curPage);
      }
      return null;
  }

  public Observable<ResponseModel<GameInfo>> getGamesByTab(String tab, int p) {
    // tab must be non-null. Only "new" skips the cache; every other tab is served through the
    // cached proxy.
    if (tab.equals("new")) {
      return cdnApi.getCategoryList(tab, p);
    }
    return cachedCdnApi.getCategoryList(tab, p);
  }

  public Observable<ResponseModel<GameInfo>> getRecommendGames(int p) {
    return cdnApi.getRecommendList(p);
  }
}
