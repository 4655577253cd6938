/*
 * Checks for an app update through a GBUpdateApi built once in the constructor on its own
 * OkHttpClient. That client has short connect and read timeouts and uses utf-8 as the charset
 * argument. checkUpdate forwards channel, version and name unchanged and returns the Observable as
 * is.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GBUpdateApi;
import com.h4399.gamebox.models.GBUpdateInfo;
import com.h4399.gamebox.models.ResponseDataModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;

public class GBUpdateService {
    private static final String TAG = GBUpdateService.class.getSimpleName();
    private static GBUpdateService instance;
    private GBUpdateApi api;

    public static GBUpdateService getInstance() {
        if (instance == null) {
            instance = new GBUpdateService();
        }
        return instance;
    }

    public GBUpdateService() {
        // Connecting and reading each time out after 5 seconds, so a slow server makes the
        // Observable fail with a timeout instead of waiting longer.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();
        api = ServiceGenerator.createRetrofitService(GBUpdateApi.class, client, "", "utf-8");
    }

    /**
     * 检查更新
     *
     * @param channel
     * @param version
     * @param name
     * @return
     */
    public Observable<ResponseDataModel<GBUpdateInfo>> checkUpdate(String channel, String version, String name) {
        return api.checkUpdate(channel, version, name);
    }
}
