/*
 * Implements ISquareDataSource by passing each call unchanged to one of two Retrofit proxies built
 * in the constructor. The square summary and both paged lists use cdnApi, and every other call
 * uses api. It keeps no state besides those proxies. The returned Singles send nothing until they
 * are subscribed, so callers control when the request runs.
 */
package com.h4399.gamebox.module.square.data.remote.impl;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.square.ActivityListEntity;
import com.h4399.gamebox.data.entity.square.SquareEntity;
import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.module.square.data.remote.ISquareDataSource;
import com.h4399.gamebox.module.square.data.remote.SquareApi;

import io.reactivex.Single;

import java.util.List;

public class SquareDataSource implements ISquareDataSource {

  private SquareApi.Cdn cdnApi;

  private SquareApi.Api api;

  public SquareDataSource() {
    // Both proxies are created once per instance and reused by every call on it.
    cdnApi = HttpManager.getInstance().createCdnApiCached(SquareApi.Cdn.class);
    api = HttpManager.getInstance().createApiCached(SquareApi.Api.class);
  }

  @Override
  public Single<ResponseData> cleanInvalidActivities() {
    return api.cleanInvalidActivities();
  }

  @Override
  public Single<ResponseData<ActivityListEntity>> getMyCollectActivities(String uid) {
    return api.getMyCollectActivities(uid);
  }

  @Override
  public Single<ResponseData> collectActivity(String activityId, String collect) {
    // collect is sent unchanged as the action form field; this layer does not check its value.
    return api.collectActivity(activityId, collect);
  }

  @Override
  public Single<ResponseData<ActivityCollectionEntity>> isActivityCollected(
      String activityId) {
    return api.isActivityCollected(activityId);
  }

  @Override
  public Single<ResponseData<TalentEntity>> getTalent(String talentType) {
    return api.getTalent(talentType);
  }

  @Override
  public Single<ResponseData<SquareEntity>> getSquareData() {
    return cdnApi.getSquareData();
  }

  @Override
  public Single<ResponseData<ResponseListData<ActivityEntity>>> getActivityPage(int page) {
    return cdnApi.getActivityPage(page);
  }

  @Override
  public Single<ResponseData<ResponseListData<WatchInfoEntity>>> getWatchPage(int page) {
    return cdnApi.getWatchPage(page);
  }

  /**
   * Goes through api, not cdnApi, even though it only reads data.
   */
  @Override
  public Single<ResponseData<List<TalentSummaryEntity>>> getTalentOverview() {
    return api.getTalentOverview();
  }

  @Override
  public Single<ResponseData> batchCancelCollect(String activityIds) {
    // The action is fixed here, so callers pass only the ids string, e.g. several ids joined in
    // one value.
    return api.batchCancelCollect(activityIds, "batchCancel");
  }

}
