/*
 * Declares Retrofit GETs for the sign-in and points feature: the sign page, the paged points usage
 * log, the sign action itself and activity ads.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.IntegralUseLogInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.sign.SignInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * signIn is a parameterless GET whose SignInfo comes wrapped in ResponseDataModel, while
 * getSignHome returns SignInfo unwrapped, so the two are read differently; getIntegralUseLog(2)
 * requests /v14/score/useLog/p/2.
 */
public interface GBSignApi {
    /**
     * 签到页
     */
    @GET("/v14/score/home")
    Observable<SignInfo> getSignHome();

    /**
     * 积分使用列表
     *
     * @param page 页数
     */
    @GET("/v14/score/useLog/p/{page}")
    Observable<ResponseListModel<IntegralUseLogInfo>> getIntegralUseLog(@Path("page") int page);

    /**
     * 签到
     */
    @GET("/v14/score/sign")
    Observable<ResponseDataModel<SignInfo>> signIn();

    /**
     * 活动广告
     */
    @GET("/v14/config/activities/list.js")
    Observable<ResponseListModel<RecAdInfo>> getActivityAds();
}
