/*
 * Runs paged game searches, fetches the search configuration as a raw string, and gets title
 * suggestions for a partial query. All three go through one proxy on the main API host.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameSeachApi;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;

import java.util.List;

import rx.Observable;

public class GameSearchService {
  private static GameSearchService instance;
  GameSeachApi searchApi;

  public GameSearchService() {
    searchApi = ServiceGenerator.createService(GameSeachApi.class, "http://api.gamebox.example");
  }

  public static GameSearchService getInstance() {
    if (instance == null) {
      instance = new GameSearchService();
    }
    return instance;
  }

  public Observable<ResponseListModel<GameInfo>> searchGames(String searchText, int page) {
    return searchApi.searchGames(searchText, page);
  }

  /**
   * Returns the whole search-config response as a raw string; any keyword extraction is left to
   * the caller.
   */
  public Observable<String> getHotKeywords() {
    return searchApi.getSearchConfig();
  }

  public Observable<ResponseDataModel<List<String>>> getSearchKeywords(String query) {
    return searchApi.getSearchTitleSuggestions(query);
  }
}
