package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 游戏seach     service
 */
public interface GameSeachApi {
   //  获取所有的搜索页配置：搜索关键词、热门关键字
   @GET("http://h.games-portal.example/data/search_android.js")
   Observable<String> getSearchConfig();

   //  获取用户输入的搜索联想数据

   @GET("/search/gameTitle/keyword/{keyword}")
   Observable<ResponseDataModel<List<String>>> getSearchTitleSuggestions(@Path("keyword") String keyword);

   //  搜索指定关键字的游戏信息
   @GET("/search/games/keyword/{keyword}/p/{page}")
   Observable<ResponseListModel<GameInfo>> searchGames(@Path("keyword") String keyword, @Path("page") int page);
}
