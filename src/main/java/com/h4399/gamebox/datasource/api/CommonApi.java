/*
 * Declares Retrofit endpoints for game info by id, the full and personal medal lists, equipping a
 * medal and the mobile game list, each returned as an RxJava 1 Observable.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.models.medal.MyMedalInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Response shapes differ: getAllMedals parses a bare List, getMyMedals a ResponseListModel and
 * getGameInfo a ResponseDataModel, so callers unwrap each one differently. For example,
 * getGameInfo("7") requests /v14/data/gameInfo/7.js.
 */
public interface CommonApi {

    /**
     * 获取游戏信息
     *
     * @param game_id 游戏id
     */
    @GET("/v14/data/gameInfo/{gameId}.js")
    Observable<ResponseDataModel<GameInfo>> getGameInfo(@Path("gameId") String game_id);

    /**
     * 获取所有勋章列表
     */
    @GET("/v14/medal/all/list.js")
    Observable<List<MedalInfo>> getAllMedals();

    /**
     * 获取我的勋章列表
     */
    @GET("/v14/medal/my")
    Observable<ResponseListModel<MyMedalInfo>> getMyMedals();

    /**
     * 使用勋章
     *
     * @param medal_id 勋章id
     */
    @FormUrlEncoded
    @POST("/v14/medal/use")
    Observable<BaseDataInfo> useMedal(@Field("medal_id") String medal_id);

    /**
     * 获取手机专区列表
     */
    @GET("/v14/data/mobile/list.js")
    Observable<ResponseListModel<GameInfo>> getMobileGames();
}
