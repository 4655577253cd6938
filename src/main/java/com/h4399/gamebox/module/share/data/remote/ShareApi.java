/*
 * Retrofit interface with one GET request that returns share data wrapped in ResponseData.
 */
package com.h4399.gamebox.module.share.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.share.ShareEntity;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface ShareApi {
    @GET(ShareUrls.SHARE_DATA_URL)
    Single<ResponseData<ShareEntity>> getShareData();
}
