package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.models.MessageInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.UserCenterInfo;
import com.h4399.gamebox.models.UserProfileInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 个人主页 api
 */

public interface UserHomepageApi {
    //  获取助手个人中心用户信息
    @GET("/v14/user/center")
    Observable<UserCenterInfo> getUserCenter();

    // 获取用户信息
    @GET("/v14/user/profile/{uid}.js")
    Observable<UserProfileInfo> getUserProfile(@Path("uid") String uid);

    //  新版动态列表
    @GET("/v14/user/dynamicNew/list{uid}_{page}.js")
    Observable<ResponseListModel<DynamicInfo>> getDynamicList(@Path("uid") String uid, @Path("page") int page);

    //  发送消息
    @FormUrlEncoded
    @POST("/v14/msg/send")
    Observable<BaseDataInfo> sendMessage(@Field("uid") String uid, @Field("content") String msg);

    //  回复消息
    @FormUrlEncoded
    @POST("/v14/msg/reply")
    Observable<BaseDataInfo> replyMessage(@Field("mid") String mid, @Field("reply_id") String parentId,
                                          @Field("content") String msg);

    //  修改昵称
    @FormUrlEncoded
    @POST("/v14/user/editNick")
    Observable<BaseDataInfo> editNickname(@Field("nick") String nickname);

    //  获取用户消息列表
    @GET("/v14/user/msg/list{uid}_{page}.js")
    Observable<ResponseListModel<MessageInfo>> getMessageList(@Path("uid") String uid, @Path("page") int page);

    //  修改用户标签
    @FormUrlEncoded
    @POST("/v14/user/editTag")
    Observable<BaseDataInfo> editUserTags(@Field("tag_ids") String tagIds);

    //  访客列表
    @GET("/v14/user/visitor/list{uid}_{page}.js")
    Observable<ResponseListModel<GuestInfo>> getVisitorList(@Path("uid") String uid, @Path("page") int page);
}
