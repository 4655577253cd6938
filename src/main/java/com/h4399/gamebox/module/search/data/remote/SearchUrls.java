/*
 * Holds the relative endpoint paths used by the SearchApi annotations, plus one absolute script
 * address.
 */
package com.h4399.gamebox.module.search.data.remote;

/**
 * 搜索相关地址
 */
public class SearchUrls {
  /**
   * 根据标题搜索游戏，搜索建议补全
   */
  public static final String GAME_TITLE_URL = "/v20/search/gameTitle";
  /**
   * 搜索游戏
   */
  public static final String GAMES_URL = "/v20/search/games";
  /**
   * 专辑搜索
   */
  public static final String ALBUMS_URL = "/v20/search/albums";

  /**
   * Unlike the other constants, this is a full address rather than a path.
   */
  public static final String SEARCH_JS_URL = "http://search.example/data/search_android.js";

  /**
   * 获取游戏、标签、搜索关键字列表接口
   */
  public static final String KEYWORDS_URL = "/v20/search/keywords/data.json";
}
