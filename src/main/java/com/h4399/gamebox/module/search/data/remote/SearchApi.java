/*
 * Declares the Retrofit calls for search. Title suggestions, game search and album search are
 * form-encoded POSTs, and the combined keyword, game and tag data is a GET. All of them except
 * fetchByUrl return a ResponseData envelope that SearchRepository unwraps with
 * ApiResponseTransformer.
 */
package com.h4399.gamebox.module.search.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;
import com.h4399.gamebox.data.entity.search.SearchKeyWordEntity;
import com.h4399.gamebox.module.search.main.entity.SearchAlbumEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 搜索相关
 */
public interface SearchApi {

  /**
   * 通过游戏标题(名称)搜索
   *
   * @param titleParams 标题参数
   * @return Single
   */
  @FormUrlEncoded
  @POST(SearchUrls.GAME_TITLE_URL)
  Single<ResponseData<List<String>>> suggestTitles(@Field("keyword") String titleParams);

  /**
   * 搜索游戏
   *
   * @param params 参数
   * @return Single
   */
  @FormUrlEncoded
  @POST(SearchUrls.GAMES_URL)
  Single<ResponseData<SearchGameListData<GameInfoEntity>>> searchGames(
      @FieldMap Map<String, String> params
  );

  /**
   * 获取搜索关键字、游戏、标签数据
   *
   * @return Single
   */
  @GET(SearchUrls.KEYWORDS_URL)
  Single<ResponseData<SearchKeyWordEntity>> fetchKeywords();

  /**
   * 专辑搜索
   *
   * @param params 参数
   * @return Single
   */
  @FormUrlEncoded
  @POST(SearchUrls.ALBUMS_URL)
  Single<ResponseData<ResponseListData<SearchAlbumEntity>>> searchAlbums(@FieldMap Map<String, String> params);

  /**
   * Takes a full URL that replaces the relative path, and returns the raw nested string lists with
   * no ResponseData envelope around them.
   */
  @GET
  Single<List<List<String>>> fetchByUrl(@Url String url);
}
