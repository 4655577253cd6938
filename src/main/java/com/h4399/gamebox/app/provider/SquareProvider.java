package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;

import io.reactivex.Single;

/**
 * ARouter service for fetching and changing whether an activity is collected.
 */
public interface SquareProvider extends IProvider {
    Single<ActivityCollectionEntity> getActivityCollection(String activityId);

    Single<ResponseData> collectActivity(String activityId, String action);
}
