package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.CollectInfo;
import com.h4399.gamebox.models.dynamic.CommentInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.models.dynamic.LikeInfo;
import com.h4399.gamebox.models.dynamic.MessageInfo;
import com.h4399.gamebox.models.dynamic.PKInfo;
import com.h4399.gamebox.models.dynamic.SystemInfo;
import com.h4399.gamebox.models.dynamic.TipInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 动态消息 api
 */

public interface DynamicMessageApi {
    /**
     * 获取消息未读数
     */
    @GET("/v14/message/tip")
    Observable<TipInfo> getMessageTip();

    /**
     * 获取通知消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/msg/p/{page}")
    Observable<ResponseListModel<MessageInfo>> getMessages(@Path("page") int page);

    /**
     * 获取赞消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/good/p/{page}/v/{v}")
    Observable<ResponseListModel<LikeInfo>> getLikeMessages(@Path("page") int page, @Path("v") String v);

    /**
     * 获取评论消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/comment/p/{page}/v/{v}")
    Observable<ResponseListModel<CommentInfo>> getCommentMessages(@Path("page") int page, @Path("v") String v);

    /**
     * 获取系统消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/system/p/{page}")
    Observable<ResponseListModel<SystemInfo>> getSystemMessages(@Path("page") int page);

    /**
     * 获取PK消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/pk/p/{page}/v/{v}")
    Observable<ResponseListModel<PKInfo>> getPkMessages(@Path("page") int page, @Path("v") int v);

    /**
     * 获取相册收藏消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/collectAlbum/p/{page}")
    Observable<ResponseListModel<CollectInfo>> getCollectMessages(@Path("page") int page);

    /**
     * 获取粉丝消息列表
     *
     * @param page 页数
     */
    @GET("/v14/message/fans/p/{page}")
    Observable<ResponseListModel<FansInfo>> getFansMessages(@Path("page") int page);

    /**
     * 清除消息
     *
     * @param type 消息类型
     */
    @FormUrlEncoded
    @POST("/v14/message/cleanTip")
    Observable<BaseDataInfo> cleanTip(@Field("type") String type);
}
