package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GBUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 盒子用户
 */
public interface GBUserApi {
    /**
     * 获取登录授权
     *
     * @param code code
     */
    @GET("/v14/login/callback/grant_type/AUTHORIZATION_CODE/code/{code}")
    Observable<GBUserInfo> loginWithCode(@Path("code") String code);

    /**
     * 刷新token
     *
     * @param uid     uid
     * @param refresh refresh token
     */
    @GET("/v14/login/callback/grant_type/REFRESH_TOKEN/uid/{uid}/refresh_token/{refresh_token}")
    Observable<GBUserInfo> refreshLogin(@Path("uid") String uid, @Path("refresh_token") String refresh);
}
