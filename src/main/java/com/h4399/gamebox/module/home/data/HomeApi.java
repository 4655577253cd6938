/*
 * Retrofit interface for the home page endpoints. The recorded-games call returns a typed wrapper.
 * The module list call returns the body as a raw string, so the caller parses it itself.
 */
package com.h4399.gamebox.module.home.data;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页数据源
 *
 */
public interface HomeApi {
    String listPath = "/v20/data/home/list.json";

    String homeRecordPath = "/v20/game/homeRecord";

    @GET(homeRecordPath)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> fetchHomeRecord();

    /**
     * The is_preview value is sent unchanged as a query parameter.
     */
    @GET(listPath)
    Single<String> fetchHomeList(@Query("is_preview") int isPreview);
}
