/*
 * Declares one Retrofit GET that asks the server for the newest version, given the app's channel,
 * version code and package name.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.GBUpdateInfo;
import com.h4399.gamebox.models.ResponseDataModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * All three values go into path segments and are URL-encoded, and version_code is a String. With
 * channel "a", version "12" and package "x.y", the path ends in
 * /channel/a/version_code/12/package_name/x.y.
 */
public interface GBUpdateApi {
    /**
     * 获取最新的版本信息
     *
     * @param channel      渠道名
     * @param version_code 当前版本号
     * @param package_name 包名
     */
    @GET("/v14/update/check/channel/{channel}/version_code/{version_code}/package_name/{package_name}")
    Observable<ResponseDataModel<GBUpdateInfo>> checkUpdate(@Path("channel") String channel,
                                                            @Path("version_code") String version_code,
                                                            @Path("package_name") String package_name);
}
