package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.FriendRecommendInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.FansInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Fans Api Definitions
 */
public interface FansApi {
    /**
     * 获取推荐关注列表
     */
    @GET("/v14/fans/recommend")
    Observable<ResponseListModel<FriendRecommendInfo>> getRecommendedFans();

    /**
     * 获取关注列表
     *
     * @param page 页号
     * @param type 类型
     */
    @GET("/v14/fans/myList/type/{type}/p/{page}")
    Observable<ResponseListModel<FansInfo>> getFansList(@Path("type") int type, @Path("page") int page);

    /**
     * 获取用户的粉丝列表
     *
     * @param uid  当前id
     * @param type 请求类型
     * @param page 页数
     */
    @GET("/v14/fans/list/uid/{uid}/type/{type}/p/{page}")
    Observable<ResponseListModel<FansInfo>> getUserFans(@Path("uid") String uid, @Path("type") int type, @Path("page") int page);

    /**
     * 获取关注关注状态信息
     *
     * @param uid 当前id
     */
    @GET("/v14/fans/relation/uid/{uid}")
    Observable<BaseDataInfo> getFanRelation(@Path("uid") String uid);

    /**
     * 关注用户
     *
     * @param ac         用户操作
     * @param follow_uid 被关注用户的id
     */
    @FormUrlEncoded
    @POST("/v14/fans/follow")
    Observable<BaseDataInfo> followUser(@Field("ac") String ac, @Field("follow_uid") String follow_uid);

    /**
     * 获取评测相同的玩家列表
     *
     * @param page 页数
     */
    @GET("/v14/fans/sameTest/rid/{rid}/p/{page}")
    Observable<ResponseListModel<FansInfo>> getSameTestFans(@Path("rid") String rid, @Path("page") int page);

    /**
     * 获取用户动态列表
     */
    @GET("/v14/fans/dynamic/list{uid}_{page}.js")
    Observable<ResponseListModel<DynamicInfo>> getFanDynamics(@Path("uid") String id, @Path("page") int page);
}
