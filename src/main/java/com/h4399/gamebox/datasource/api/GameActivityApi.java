/*
 * Declares Retrofit GETs for the paged activity list and for a single activity's detail.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.ActivityDetailInfo;
import com.h4399.gamebox.models.ActivityListInfo;
import com.h4399.gamebox.models.ResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * getActivityList(4) requests /v14/activity/list4.js, while getActivityDetail("4") requests
 * /v14/activity/4.js. List and detail files share one directory and differ only by the list
 * prefix.
 */
public interface GameActivityApi {
    /**
     * 获取活动列表
     *
     * @param page 页数
     */
    @GET("/v14/activity/list{page}.js")
    Observable<ResponseModel<ActivityListInfo>> getActivityList(@Path("page") int page);

    /**
     * 获取活动详情
     *
     * @param id 详情id
     */
    @GET("/v14/activity/{id}.js")
    Observable<ActivityDetailInfo> getActivityDetail(@Path("id") String id);
}
