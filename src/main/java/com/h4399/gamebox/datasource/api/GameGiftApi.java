package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 游戏礼包 service
 */
public interface GameGiftApi {

  //  当前登录用户的礼包列表
  @GET("/v14/myGift/list/p/{page}")
  Observable<ResponseModel<GameGiftInfo>> getMyGiftList(@Path("page") String page);

  //  删除用户的礼包信息
  @FormUrlEncoded
  @POST("/v14/myGift/del")
  Observable<BaseDataInfo> deleteMyGifts(@Field("ids") String ids);

  //  获取礼包激活码
  @GET("/service/gift/getCode/hdid/{hdid}/uid/{uid}/time/{time}/token/{token}")
  Observable<ReceiveGiftInfo> getGiftCode(@Path("hdid") String hdid, @Path("uid") String uid, @Path
          ("time") String time, @Path("token") String token);

  //  所有的游戏礼包列表
  @GET("/v14/gift/list{page}.js")
  Observable<ResponseModel<GameGiftInfo>> getGiftList(@Path("page") String page);

  // 游戏礼包列表
  @GET("/v14/gift/list{game_id}_{page}.js")
  Observable<ResponseModel<GameGiftInfo>> getGameGiftList(@Path("game_id") String gameId, @Path("page") String page);


  // 游戏礼包链接
  @GET("/v14/gift/url/{id}.js")
  Observable<String> getGiftUrl(@Path("id") String giftId);

  //  获取积分兑换列表
  @GET("/v14/gift/score/list{page}.js")
  Observable<ResponseModel<IntegralActivityInfo>> getIntegralActivityList(@Path("page") String page);
}
