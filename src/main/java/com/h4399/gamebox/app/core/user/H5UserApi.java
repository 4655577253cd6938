/*
 * Retrofit declarations for user endpoints: a form-encoded POST that exchanges login parameters
 * for a UserInfo, and a GET to a full URL returning a string map.
 */
package com.h4399.gamebox.app.core.user;

import com.h4399.gamebox.app.core.http.model.ResponseData;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface H5UserApi {

    /**
     * Post登录回调
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("/v20/login/callback")
    Single<ResponseData<UserInfo>> postLoginCallback(@FieldMap Map<String, String> params);

    @GET
    Single<ResponseData<Map<String, String>>> getFromUrl(@Url String url);
}
