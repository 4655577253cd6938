/*
 * Declares the Retrofit request methods, with the URL templates taken from GameListUrls. Cdn holds
 * only GET requests whose whole URL comes from filled path placeholders. Api mixes GETs with
 * form-encoded POSTs whose @Field or @FieldMap values travel in the request body. Most results are
 * wrapped in ResponseData, while getFindGameList returns the response body as a plain String.
 */
package com.h4399.gamebox.module.game.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.GameRoomDetailEntity;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.data.entity.game.GameWeekEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 游戏列表接口，分为 Api 和 Cdn 两组
 */
public interface GameListApi {

  interface Cdn {
    /** 获取排行榜游戏分页列表 */
    @GET(GameListUrls.rankUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getRankList(
        @Path("rankType") String rankType, @Path("p") int p);

    /** 获取新游游戏分页列表 */
    @GET(GameListUrls.newTypeListUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getNewTypeList(
        @Path("newType") String newType, @Path("p") int p);

    /** 获取专题页 */
    @GET(GameListUrls.topicUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getTopicList(@Path("p") int p);

    /** 按类型获取游戏分页列表 */
    @GET(GameListUrls.webTypeUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getWebTypeList(
        @Path("type_id") String typeId, @Path("p") int p);
  }

  /**
   * User-specific and write requests: uid and page go into path placeholders, ids are sent as form
   * fields, and bindWechat, getQuickNear and applyGame take an arbitrary map that becomes the form
   * body.
   */
  interface Api {

    /** 获取房间列表 */
    @GET(GameListUrls.roomListUrl)
    Single<ResponseData<ResponseListData<GameRoomInfoEntity>>> getRoomList();

    /** 获取游戏模板分页列表 */
    @GET(GameListUrls.templateUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getTemplateList(
        @Path("template_id") String templateId, @Path("type") String type, @Path("p") int p);

    /** 获取游戏记录列表 */
    @GET(GameListUrls.recordListUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getRecordList(
        @Path("uid") String uid, @Path("p") int p);

    /** 根据id获取游戏列表 */
    @FormUrlEncoded
    @POST(GameListUrls.listByIdsUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getGamesByIds(@Field("ids") String ids);

    /** 删除游戏收藏 */
    @FormUrlEncoded
    @POST(GameListUrls.cancelCollectUrl)
    Single<ResponseData> cancelCollect(@Field("ids") String ids);

    /** 获取申请游戏列表 */
    @GET(GameListUrls.applyGameListUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getApplyGameList(@Path("p") int p);

    /** 清除游戏记录 */
    @FormUrlEncoded
    @POST(GameListUrls.deleteRecordUrl)
    Single<ResponseData> deleteRecord(@Field("game_ids") String ids);

    /** 获取游戏收藏列表 */
    @GET(GameListUrls.myCollectUrl)
    Single<ResponseData<ResponseListData<GameInfoEntity>>> getMyCollectList(
        @Path("uid") String uid, @Path("p") int p);

    /** 获取提示信息 */
    @GET(GameListUrls.tipsUrl)
    Single<ResponseData<TipsInfoEntity>> getTips();

    /** 收藏游戏接口 */
    @FormUrlEncoded
    @POST(GameListUrls.collectUrl)
    Single<ResponseData> collectGame(@Field("id") String id);

    /** 找游戏 */
    @GET(GameListUrls.findGameUrl)
    Single<String> getFindGameList();

    /** 绑定微信 */
    @FormUrlEncoded
    @POST(GameListUrls.wechatBindingUrl)
    Single<ResponseData> bindWechat(@FieldMap Map<String, String> params);

    /** 获取游戏时间表 */
    @GET(GameListUrls.playTimesUrl)
    Single<ResponseData<GameWeekEntity>> getPlayTimes();

    /** 获取游戏房间 */
    @FormUrlEncoded
    @POST(GameListUrls.quickNearUrl)
    Single<ResponseData<GameRoomDetailEntity>> getQuickNear(@FieldMap Map<String, String> params);

    /** 获取游戏房间 */
    @GET(GameListUrls.quickRandomUrl)
    Single<ResponseData<GameRoomDetailEntity>> getQuickRandom();

    /** 申请游戏 */
    @FormUrlEncoded
    @POST(GameListUrls.applyGameUrl)
    Single<ResponseData<GameReserveEntity>> applyGame(@FieldMap Map<String, String> params);
  }
}
