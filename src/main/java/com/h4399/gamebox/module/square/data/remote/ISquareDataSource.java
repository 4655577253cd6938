/*
 * Declares the square module's remote operations, each returning an RxJava Single that emits one
 * wrapped response. They cover activity collections, talent data, the square summary and paged
 * activity and watch lists, and SquareDataSource implements them by forwarding to Retrofit
 * proxies.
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

public interface ISquareDataSource {

  Single<ResponseData> cleanInvalidActivities();

  Single<ResponseData<ActivityListEntity>> getMyCollectActivities(String uid);

  Single<ResponseData> collectActivity(String activityId, String collect);

  Single<ResponseData<ActivityCollectionEntity>> isActivityCollected(String activityId);

  Single<ResponseData<TalentEntity>> getTalent(String talentType);

  Single<ResponseData<SquareEntity>> getSquareData();

  /**
   * page fills the {p} path segment, so page 2 requests /v20/activity/list/2.json.
   */
  Single<ResponseData<ResponseListData<ActivityEntity>>> getActivityPage(int page);

  Single<ResponseData<ResponseListData<WatchInfoEntity>>> getWatchPage(int page);

  Single<ResponseData<List<TalentSummaryEntity>>> getTalentOverview();

  /**
   * activityIds is one string; the implementation sends it as the ids field with action
   * batchCancel.
   */
  Single<ResponseData> batchCancelCollect(String activityIds);
}
