/*
 * Declares Retrofit endpoints that return RxJava Singles of ResponseData: startup splash data on
 * the outer interface, and app config plus popup statistics on the nested Api interface, which is
 * a separate service needing its own create call.
 */
package com.h4399.gamebox.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.main.AppConfigEntity;
import com.h4399.gamebox.data.entity.splash.SplashEntity;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MainApi {

    @GET(MainUrls.startupDataPath)
    Single<ResponseData<SplashEntity>> getStartupData();

    interface Api {

        @GET(MainUrls.Api.configPath)
        Single<ResponseData<AppConfigEntity>> getConfig();

        /**
         * Sends id and type as form-encoded fields in the POST body.
         */
        @FormUrlEncoded
        @POST(MainUrls.Api.popupStatPath)
        Single<ResponseData> postPopupStat(@Field("id") int id,
                                           @Field("type") int type);
    }
}
