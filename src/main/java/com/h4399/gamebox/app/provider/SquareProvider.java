package com.h4399.gamebox.app.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;

import io.reactivex.Single;

/**
 * ARouter service for fetching activity collections and submitting activity entries.
 */
public interface SquareProvider extends IProvider {
    Single<ActivityCollectionEntity> getActivityCollection(String activityId);

    Single<ResponseData> submitActivity(String url, String brief);
}
