/*
 * Declares parameterless Retrofit GETs for app configuration: splash, engine and share settings
 * plus two string lists, each as an RxJava 1 Observable.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.EngineInfo;
import com.h4399.gamebox.models.ShareInfo;
import com.h4399.gamebox.models.SplashInfo;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * getShareTestList and getScreenshots parse a bare List of strings rather than a wrapper model,
 * unlike the other three methods, which parse their own model types directly.
 */
public interface ConfigApi {
    /**
     * 启动页
     */
    @GET("/v14/config/startUp/list.js")
    Observable<SplashInfo> getSplashConfig();

    /**
     * 引擎
     */
    @GET("/v14/config/engine")
    Observable<EngineInfo> getEngineConfig();

    /**
     * 获取分享渠道列表
     */
    @GET("/v14/config/share")
    Observable<ShareInfo> getShareConfig();

    /**
     * 获取测试分享列表
     */
    @GET("/v14/share/test/list.js")
    Observable<List<String>> getShareTestList();

    /**
     * 获取截图分享列表
     */
    @GET("/v14/share/screenshot/list.js")
    Observable<List<String>> getScreenshots();
}
