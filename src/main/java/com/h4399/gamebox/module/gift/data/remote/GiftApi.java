/*
 * Declares Retrofit service interfaces for the gift module: Cdn for the two .json list paths and
 * Api for the rest, each built by HttpManager in GiftRepository. Paths come from GiftUrls, with
 * @Path arguments filling braced segments, @QueryMap adding query parameters, and @Field or
 * @FieldMap forming URL-encoded POST bodies. Every call returns a Single except getCollectionList,
 * which returns a Flowable.
 */
package com.h4399.gamebox.module.gift.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.module.gift.model.GameGiftListEntity;
import com.h4399.gamebox.module.gift.model.GiftDetailEntity;
import com.h4399.gamebox.module.gift.model.GiftSearchEntity;
import com.h4399.gamebox.module.gift.model.GiftZoneEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GiftApi {
  /**
   * Instantiated through createCdnApi, separately from Api.
   */
  interface Cdn {

    @GET(GiftUrls.HOME_LIST_URL)
    Single<ResponseData<GiftZoneEntity>> getHomeList();

    @GET(GiftUrls.COLLECTION_LIST_URL)
    Flowable<ResponseData<Map<String, List<GiftSimpleEntity>>>> getCollectionList();
  }

  interface Api {

    /**
     * 我的礼包
     *
     * @return
     */
    @GET(GiftUrls.MY_GIFT_LIST_URL)
    Single<ResponseData<ResponseListData<GameGiftEntity>>> getMyGiftList(@Path("page") int page);

    /**
     * 领取礼包，path中要加time,token
     *
     * @param giftId
     * @param time   时间戳
     * @param token
     * @return
     */
    @GET(GiftUrls.RECEIVE_GIFT_URL)
    Single<ResponseData<String>> receiveGift(@Path("gift_id") String giftId, @Path("time") String time, @Path("token") String token);

    /**
     * 精品礼包
     *
     * @return
     */
    @GET(GiftUrls.RECOMMEND_LIST_URL)
    Single<ResponseData<ResponseListData<GiftEntity>>> getRecommendList();

    @FormUrlEncoded
    @POST(GiftUrls.DELETE_GIFT_URL)
    Single<ResponseData> deleteGifts(@Field("ids") String ids);

    @FormUrlEncoded
    @POST(GiftUrls.GET_SERVER_URL)
    Single<ResponseData<ResponseListData<GiftRoleEntity>>> getServers(@Field("game_id") String gameId);

    /**
     * Map keys become query names, so the repository's entries appear as keyword, page and type
     * parameters.
     */
    @GET(GiftUrls.SEARCH_URL)
    Single<ResponseData<GiftSearchEntity>> searchGifts(@QueryMap Map<String, String> params);

    @GET(GiftUrls.GAME_GIFT_URL)
    Single<ResponseData<GameGiftListEntity>> getGameGifts(@Path("game_id") String gameId);

    @GET(GiftUrls.GAME_RECORD_URL)
    Single<ResponseData<ResponseListData<GiftSimpleEntity>>> getGameRecord();

    /**
     * 专属礼包
     *
     * @return
     */
    @GET(GiftUrls.EXCLUSIVE_URL)
    Single<ResponseData<ResponseListData<GiftEntity>>> getExclusiveList();

    @FormUrlEncoded
    @POST(GiftUrls.RECEIVE_THROUGH_URL)
    Single<ResponseData> receiveThrough(@FieldMap Map<String, String> params);

    /**
     * The id fills {id}, e.g. id 88 requests /v20/gift/detail/88.json.
     */
    @GET(GiftUrls.GIFT_DETAIL_URL)
    Single<ResponseData<GiftDetailEntity>> getGiftDetail(@Path("id") String id);
  }


}
