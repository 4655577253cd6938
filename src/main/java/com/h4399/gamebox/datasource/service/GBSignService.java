/*
 * Serves the sign-in feature through GBSignApi clients held by a lazily created shared instance.
 * It reads sign-in state, signs in, pages the points usage log and loads recommended activity ads.
 * Sign-in and log calls go through api, while ads go through a client built with
 * createCachedService. Each method returns the API's Observable unchanged.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GBSignApi;
import com.h4399.gamebox.models.IntegralUseLogInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.sign.SignInfo;

import rx.Observable;

public class GBSignService {
    private static GBSignService instance;
    private GBSignApi api;
    private GBSignApi altApi;
    private GBSignApi recAdApi;

    public static GBSignService getInstance() {
        if (instance == null) {
            instance = new GBSignService();
        }
        return instance;
    }

    private GBSignService() {
        api = ServiceGenerator.createService(GBSignApi.class, "");
        altApi = ServiceGenerator.createService(GBSignApi.class, "");
        // The cached client is used only by getRecAds.
        recAdApi = ServiceGenerator.createCachedService(GBSignApi.class, "");
    }

    /**
     * 获取签到数据
     *
     * @return
     */
    public Observable<SignInfo> getSignInfo() {
        return api.getSignHome();
    }

    /**
     * 签到
     *
     * @return
     */
    public Observable<ResponseDataModel<SignInfo>> signIn() {
        // Wraps the SignInfo in ResponseDataModel, whereas getSignInfo returns it bare.
        return api.signIn();
    }

    /**
     * 获取用户日志
     *
     * @param page
     * @return
     */
    public Observable<ResponseListModel<IntegralUseLogInfo>> getIntegralLogs(int page) {
        return api.getIntegralUseLog(page);
    }

    /**
     * 获取推荐广告
     *
     * @return
     */
    public Observable<ResponseListModel<RecAdInfo>> getRecAds() {
        return recAdApi.getActivityAds();
    }

}
