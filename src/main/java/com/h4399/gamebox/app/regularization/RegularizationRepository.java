/*
 * Lazily created singleton that holds one RegularizationApi proxy from HttpManager and hands out
 * the safe-center request to callers such as RegularizationUtils.
 */
package com.h4399.gamebox.app.regularization;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.regularization.RegularizationEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;

import io.reactivex.Single;

public class RegularizationRepository extends H5BaseRepository {

    /**
     * 接口 api
     */
    private RegularizationApi api;

    private RegularizationRepository() {
        api = HttpManager.getInstance().createApiCached(RegularizationApi.class);
    }

    public static RegularizationRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the Retrofit Single without subscribing to it, so nothing is sent until a caller
     * subscribes.
     */
    public Single<ResponseData<RegularizationEntity>> getRegularization() {
        return api.getSafeCenter();
    }

    private static class SingletonHolder {

        public static final RegularizationRepository INSTANCE = new RegularizationRepository();
    }
}
