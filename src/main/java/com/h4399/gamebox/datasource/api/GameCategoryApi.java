/*
 * Declares Retrofit GETs for game categories: the top-level category page, the subcategories of
 * one class, and paged new, hot and recommended game lists for a group type and id. Each is
 * returned as an RxJava 1 Observable.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamecategory.GameCategoryInfo;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface GameCategoryApi {
    /**
     * 获取游戏分类列表
     */
    @GET("/v14/data/classespage/list.js")
    Observable<GameCategoryInfo> getCategories();

    /**
     * 获取子游戏分类列表
     *
     * @param id ID（class_id）
     */
    @GET("/v14/data/subclass/{class_id}.js")
    Observable<SubCategoryInfo> getSubCategories(@Path("class_id") String id);

    /**
     * 获取新游列表
     *
     * @param group_type 分组类型
     * @param promotion  id
     * @param page       页数
     */
    @GET("/v14/data/{type}New/list{id}_{page}.js")
    Observable<ResponseModel<GameInfo>> getNewGames(@Path("type") String group_type,
                                                    @Path("id") String promotion,
                                                    @Path("page") int page);

    /**
     * 获取热门游戏列表
     *
     * @param group_type 分组类型
     * @param promotion  id
     * @param page       页数
     */
    @GET("/v14/data/{type}Hot/list{id}_{page}.js")
    Observable<ResponseModel<GameInfo>> getHotGames(@Path("type") String group_type,
                                                    @Path("id") String promotion,
                                                    @Path("page") int page);

    /**
     * 获取推荐游戏列表
     */
    @GET("/v14/data/{type}Recommend/list{id}_{page}.js")
    Observable<ResponseModel<GameInfo>> getRecommendedGames(@Path("type") String group_type,
                                                            @Path("id") String promotion,
                                                            @Path("page") int page);
}
