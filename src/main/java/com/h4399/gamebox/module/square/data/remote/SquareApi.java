/*
 * Declares the Retrofit services for the square module, split in two. Cdn holds the read-only
 * square summary and the paged lists, and Api holds collection actions and talent data.
 * SquareDataSource builds each through a different HttpManager factory. Paths come from SquareUrls
 * constants, and each @Path name must match a braced segment in its constant, or Retrofit rejects
 * the method.
 */
package com.h4399.gamebox.module.square.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.square.ActivityListEntity;
import com.h4399.gamebox.data.entity.square.SquareEntity;
import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SquareApi {

  /**
   * Square CDN API
   */
  interface Cdn {

    @GET(SquareUrls.Cdn.SQUARE_DATA_PATH)
    Single<ResponseData<SquareEntity>> getSquareData();

    /**
     * page replaces {p}, so page 1 requests /v20/activity/list/1.json.
     */
    @GET(SquareUrls.Cdn.ACTIVITY_LIST_PATH)
    Single<ResponseData<ResponseListData<ActivityEntity>>> getActivityPage(@Path("p") int page);

    /**
     * Same paging scheme as activities, on the watch list path.
     */
    @GET(SquareUrls.Cdn.WATCH_LIST_PATH)
    Single<ResponseData<ResponseListData<WatchInfoEntity>>> getWatchPage(@Path("p") int page);
  }

  /**
   * Square HTTP API
   */
  interface Api {

    /**
     * 清理失效的活动
     */
    @POST(SquareUrls.Api.CLEAN_INVALID_PATH)
    Single<ResponseData> cleanInvalidActivities();

    /**
     * 获取我的活动收藏信息
     */
    @GET(SquareUrls.Api.MY_COLLECT_PATH)
    Single<ResponseData<ActivityListEntity>> getMyCollectActivities(@Path("uid") String uid);

    /**
     * 收藏/取消收藏活动
     */
    @FormUrlEncoded
    @POST(SquareUrls.Api.COLLECT_PATH)
    Single<ResponseData> collectActivity(@Field("id") String activityId,
        @Field("action") String collect);

    /**
     * 活动是否已收藏
     */
    @FormUrlEncoded
    @POST(SquareUrls.Api.IS_COLLECT_PATH)
    Single<ResponseData<ActivityCollectionEntity>> isActivityCollected(
        @Field("id") String activityId);

    /**
     * talentType fills the {type} segment, so a value x requests /v20/data/talent/x.json.
     */
    @GET(SquareUrls.Api.TALENT_PATH)
    Single<ResponseData<TalentEntity>> getTalent(@Path("type") String talentType);

    /**
     * Posts to the same COLLECT_PATH as collectActivity but sends the field ids instead of id. The
     * caller chooses action, and SquareDataSource always passes batchCancel.
     */
    @FormUrlEncoded
    @POST(SquareUrls.Api.COLLECT_PATH)
    Single<ResponseData> batchCancelCollect(@Field("ids") String activityIds,
        @Field("action") String batchCancel);

    /**
     * Emits a plain list rather than a paged wrapper, and it is built on the Api proxy although
     * its path sits under /v20/data.
     */
    @GET(SquareUrls.Api.TALENT_OVERVIEW_PATH)
    Single<ResponseData<List<TalentSummaryEntity>>> getTalentOverview();
  }

}
