/*
 * Declares Retrofit GET endpoints, returned as RxJava Observables, for paged interaction lists of
 * three kinds and for per-game test result lists; each path splices its arguments straight into a
 * .js file name with no separator between sort and page.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.models.ResponseListModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 特殊分类页
 */

public interface SpecialClassifyApi {
    //  互动模式列表
    @GET("/v14/interaction/pk{sort}/list{page}.js")
    Observable<ResponseListModel<InteractionInfo>> getPkInteractionList(@Path("sort") String sort, @Path("page") int page);

    /**
     * Same shape as the pk list, only under the test prefix.
     */
    @GET("/v14/interaction/test{sort}/list{page}.js")
    Observable<ResponseListModel<InteractionInfo>> getTestInteractionList(@Path("sort") String sort, @Path("page") int page);

    /**
     * With sort "1" and page 2 this resolves to /v14/interaction/dress1/list2.js.
     */
    @GET("/v14/interaction/dress{sort}/list{page}.js")
    Observable<ResponseListModel<InteractionInfo>> getDressInteractionList(@Path("sort") String sort, @Path("page") int page);

    //  互动模式测试结果列表
    @GET("/v14/interaction/testResult/list{gameId}_{page}.js")
    Observable<ResponseListModel<PercentInfo>> getTestResultList(@Path("gameId") String gameId, @Path("page") int page);
}
