/*
 * Retrofit interface declaring one GET request that fetches the account safe-center data, wrapped
 * in ResponseData and delivered as a Single.
 */
package com.h4399.gamebox.app.regularization;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.regularization.RegularizationEntity;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface RegularizationApi {

    /**
     * 账号安全中心信息接口
     */
    @GET(RegularizationUrls.Api.SAFE_CENTER_PATH)
    Single<ResponseData<RegularizationEntity>> getSafeCenter();
}
