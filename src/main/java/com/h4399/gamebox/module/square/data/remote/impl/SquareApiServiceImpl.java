package com.h4399.gamebox.module.square.data.remote.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.SquareProvider;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.module.square.data.SquareRepository;

import io.reactivex.Single;

/**
 * ARouter looks this provider up by path. repository is only assigned in init, so that
 * must run before collectActivity or getActivityCollection.
 */
@Route(path = "/square/activity/service")
public class SquareApiServiceImpl implements SquareProvider {

  protected SquareRepository repository;

  @Override
  public Single<ResponseData> collectActivity(String activityId, String action) {
    return repository.collectActivity(activityId, action);
  }

  @Override
  public Single<ActivityCollectionEntity> getActivityCollection(String activityId) {
    return repository.getActivityCollection(activityId);
  }

  @Override
  public void init(Context context) {
    // The context argument is not used; a new repository replaces any earlier one.
    repository = new SquareRepository();
  }
}
