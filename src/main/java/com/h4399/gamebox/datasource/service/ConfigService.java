/*
 * Loads app configuration from ConfigApi: engine settings, share settings, two string lists and
 * splash data. Every method returns the API's Observable unchanged. Splash info goes through
 * altApi and everything else through api, both built once in the constructor.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.ConfigApi;
import com.h4399.gamebox.models.EngineInfo;
import com.h4399.gamebox.models.ShareInfo;
import com.h4399.gamebox.models.SplashInfo;

import java.util.List;

import rx.Observable;

public class ConfigService {
    private static final String TAG = ConfigService.class.getSimpleName();

    private static ConfigService instance;
    private ConfigApi api;
    private ConfigApi altApi;

    /**
     * The constructor is public, so instances made with new do not share the clients that
     * getInstance holds.
     */
    public ConfigService() {
        api = ServiceGenerator.createService(ConfigApi.class, "");
        altApi = ServiceGenerator.createService(ConfigApi.class, "");
    }

    public static ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }
        return instance;
    }

    /**
     * 获取引擎配置
     *
     * @return
     */
    public Observable<EngineInfo> getEngineConfig() {
        return api.getEngineConfig();
    }

    /**
     * 获取分享配置文件
     *
     * @return
     */
    public Observable<ShareInfo> getShareConfig() {
        return api.getShareConfig();
    }

    /**
     * 获取白名单配置
     *
     * @return
     */
    public Observable<List<String>> getWhitelist() {
        // The whitelist is served by the getScreenshots endpoint and the blacklist by
        // getShareTestList. The method names do not match the endpoint names, so trace by endpoint
        // when changing either.
        return api.getScreenshots();
    }

    /**
     * 获取黑名单配置
     *
     * @return
     */
    public Observable<List<String>> getBlacklist() {
        return api.getShareTestList();
    }

    /**
     * 获取闪屏的信息
     *
     * @return
     */
    public Observable<SplashInfo> getSplashInfo() {
        // The only call that goes through altApi.
        return altApi.getSplashConfig();
    }
}
