/*
 * Repository for app startup data, built on two API proxies from HttpManager: a CDN-backed MainApi
 * for splash data and a cached MainApi.Api for app configuration. getAppConfig returns the raw
 * response wrapper. getSplash runs its Single through ApiResponseTransformer so callers get the
 * entity directly. The constructor is private, so instances can only be created inside the class.
 */
package com.h4399.gamebox.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.main.AppConfigEntity;
import com.h4399.gamebox.data.entity.splash.SplashEntity;
import com.h4399.gamebox.data.remote.MainApi;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;

import io.reactivex.Single;

public class MainRepository extends H5BaseRepository {

    private MainApi.Api api;
    private MainApi mainApi;

    private MainRepository() {
        mainApi = HttpManager.getInstance().createCdnApi(MainApi.class);
        api = HttpManager.getInstance().createApiCached(MainApi.Api.class);
    }

    public Single<ResponseData<AppConfigEntity>> getAppConfig() {
        return api.getConfig();
    }

    public Single<SplashEntity> getSplash() {
        return mainApi.getStartupData().compose(ApiResponseTransformer.singleTransformer());
    }
}
