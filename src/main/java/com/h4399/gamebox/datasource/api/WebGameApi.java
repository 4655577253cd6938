/*
 * Retrofit GET endpoints for web game data, each returning an RxJava Observable: a recommended
 * game list, server listings selected by an int type, and paged news articles.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.OpenServerInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Each path begins with "/", so Retrofit resolves it against the host of the configured base URL.
 */
public interface WebGameApi {
    //  获取推荐游戏列表
    @GET("/v14/webGame/recommend/list.js")
    Observable<ResponseListModel<GameInfo>> getWebGameRecommendList();

    //  开服/删档列表
    @GET("/v14/data/server/list{type}.js")
    Observable<ResponseListModel<OpenServerInfo>> getOpenServerList(@Path("type") int type);

    //  新闻列表文章
    @GET("/v14/info/articles/list{page}.js")
    Observable<ResponseModel<ArticleInfo>> getArticles(@Path("page") int page);
}
