package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 个人主页 service
 */

public interface PersonalHomePageApi {
   //  游戏记录
   @GET("/v14/gamerecord/list{uid}_{page}.js")
   Observable<ResponseListModel<GameInfo>> getGameRecordList(@Path("uid") String uid, @Path("page") int page);

   //  新增游戏记录
   @FormUrlEncoded
   @POST("/v14/gameRecord/Add")
   Observable<BaseDataInfo> addGameRecord(@Field("game_id") String gameId);

   //  收藏的游戏
   @GET("/v14/favorites/list{uid}_{page}.js")
   Observable<ResponseListModel<GameInfo>> getFavoriteList(@Path("uid") String uid, @Path("page") int page);
}
