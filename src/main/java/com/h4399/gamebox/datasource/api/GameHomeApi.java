package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 首页 api
 */

public interface GameHomeApi {

    //  首页数据列表
    @GET("/v14/data/home/list.js")
    Observable<String> getHomeList();

    //  首页 推荐 数据列表
    @GET("/v14/data/recommend/list{page}.js")
    Observable<ResponseModel<GameInfo>> getRecommendList(@Path("page") int page);

    //首页数据列表
    @GET("/v14/data/{type}/list{page}.js")
    Observable<ResponseModel<GameInfo>> getTypeList(@Path("type") String type, @Path("page") int page);

    // 分类列表
    @GET("/v14/data/{type}/list{page}.js")
    Observable<ResponseModel<GameInfo>> getCategoryList(@Path("type") String type, @Path("page") int page);

}
