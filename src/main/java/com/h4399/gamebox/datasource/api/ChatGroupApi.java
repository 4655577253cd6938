package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.CateModel;
import com.h4399.gamebox.models.chatgroup.CategoryInfo;
import com.h4399.gamebox.models.chatgroup.EditThreadInfo;
import com.h4399.gamebox.models.chatgroup.FacesInfo;
import com.h4399.gamebox.models.chatgroup.HomeThreadInfo;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;
import com.h4399.gamebox.models.chatgroup.NoticeNumInfo;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.models.chatgroup.Relation;
import com.h4399.gamebox.models.chatgroup.SearchListInfo;
import com.h4399.gamebox.models.chatgroup.ThreadDetailInfo;
import com.h4399.gamebox.models.chatgroup.ThreadListInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 畅聊吧 api
 */

public interface ChatGroupApi {
    /**
     * 获取所有主题列表（不分页）
     */
    @GET("/v14/forum/allrelation/list.js")
    Observable<ResponseListModel<Relation>> getAllRelations();

    /**
     * 获取游戏品类列表
     *
     * @param page 页数
     */
    @GET("/v14/forum/category/list{page}.js")
    Observable<List<CategoryInfo>> getCategoryList(@Path("page") int page);

    /**
     * 动态首页
     *
     * @param page 页数
     */
    @GET("/v14/forum/threadList/list{page}.js")
    Observable<ResponseListModel<HomeThreadInfo>> getHomeThreads(@Path("page") int page);

    /**
     * 推荐贴
     *
     * @param page 页数
     */
    @GET("/v14/forum/threadList/list{page}.js")
    Observable<ResponseListModel<RecommendThreadInfo>> getRecommendThreads(@Path("page") String page);

    /**
     * 标签贴
     *
     * @param tagid 标签id
     * @param page  页数
     */
    @GET("/v14/forum/tagThread/list{tagid}_{page}.js")
    Observable<ResponseListModel<RecommendThreadInfo>> getTagThreads(@Path("tagid") String tagid, @Path("page") String page);

    /**
     * 获取推荐标签列表
     */
    @GET("/v14/forum/recommend/list.js")
    Observable<ResponseListModel<TagInfo>> getRecommendTags();

    /**
     * 刷新畅聊吧cookie
     */
    @FormUrlEncoded
    @POST("/fapi/user-refreshCookie")
    Observable<BaseDataInfo> refreshCookie(@FieldMap Map<String, String> fields);

    /**
     * 发帖
     */
    @POST("/fapi/post-thread")
    Observable<MsgModel<Object>> postThread(@Body MultipartBody body);

    /**
     * 发回复
     */
    @POST("/fapi/post-reply")
    Observable<MsgModel<Object>> postReply(@Body MultipartBody body);

    /**
     * 修改帖子
     */
    @POST("/fapi/post-threadUpdate")
    Observable<MsgModel<Object>> updateThread(@Body MultipartBody body);

    /**
     * 上传头像
     */
    @POST("/fapi/avatar-upload")
    Observable<MsgModel<Object>> uploadAvatar(@Body MultipartBody body);

    /**
     * 获取我的发帖列表
     */
    @FormUrlEncoded
    @POST("/fapi/userBbs-thread")
    Observable<MsgModel<SearchListInfo>> getUserThreads(@FieldMap Map<String, String> params);

    /**
     * 获取我的标签列表
     */
    @FormUrlEncoded
    @POST("/fapi/userBbs-mtag")
    Observable<MsgModel<SearchListInfo>> getUserTags(@FieldMap Map<String, String> params);

    /**
     * 获取表情列表
     */
    @GET("/fapi/emoji-index")
    Observable<MsgModel<FacesInfo>> getEmojiIndex();

    /**
     * 获取品类列表
     */
    @GET("/v14/forum/category/list{page}.js")
    Observable<ResponseListModel<CateModel>> getCategories(@Path("page") int page);

    /**
     * 首页列表
     */
    @FormUrlEncoded
    @POST("/fapi/threadList")
    Observable<MsgModel<ThreadListInfo>> getThreadList(@FieldMap Map<String, String> params);

    /**
     * 获取推荐列表
     */
    @GET("/v14/forum/recommendThread/list.js")
    Observable<ResponseListModel<com.h4399.gamebox.models.chatgroup.object.Thread>> getRecommendedThreadList();

    /**
     * 获取帖子详情
     */
    @FormUrlEncoded
    @POST("/fapi/thread-detail")
    Observable<MsgModel<ThreadDetailInfo>> getThreadDetail(@FieldMap Map<String, String> params);

    /**
     * 标签搜索
     */
    @FormUrlEncoded
    @POST("/fapi/search-mtag")
    Observable<MsgModel<SearchListInfo>> searchTags(@FieldMap Map<String, String> params);

    /**
     * 帖子搜索
     */
    @FormUrlEncoded
    @POST("/fapi/search-thread")
    Observable<MsgModel<SearchListInfo>> searchThreads(@FieldMap Map<String, String> params);

    /**
     * 发评论
     */
    @FormUrlEncoded
    @POST("/fapi/post-comment")
    Observable<MsgModel<Object>> postComment(@FieldMap Map<String, String> params);

    /**
     * 动态顶贴
     */
    @FormUrlEncoded
    @POST("/fapi/thread-click")
    Observable<MsgModel<Object>> clickThread(@FieldMap Map<String, String> params);

    /**
     * 帖子编辑
     */
    @FormUrlEncoded
    @POST("/fapi/post-threadEdit")
    Observable<MsgModel<EditThreadInfo>> editThread(@FieldMap Map<String, String> params);

    /**
     * 帖子删除
     */
    @FormUrlEncoded
    @POST("/fapi/delete-thread")
    Observable<MsgModel<Object>> deleteThread(@FieldMap Map<String, String> params);

    /**
     * 回复删除
     */
    @FormUrlEncoded
    @POST("/fapi/delete-reply")
    Observable<MsgModel<Object>> deleteReply(@FieldMap Map<String, String> params);

    /**
     * 评论删除
     */
    @FormUrlEncoded
    @POST("/fapi/delete-comment")
    Observable<MsgModel<Object>> deleteComment(@FieldMap Map<String, String> params);

    /**
     * 获取标签列表
     */
    @GET("/fapi/mtag-list")
    Observable<MsgModel<SearchListInfo>> getTagList(@QueryMap Map<String, String> params);

    /**
     * 获取标签所属种类
     */
    @FormUrlEncoded
    @POST("/fapi/mtag-kinds")
    Observable<MsgModel<TagInfo>> getTagKinds(@FieldMap Map<String, String> params);

    /**
     * 加入标签
     */
    @FormUrlEncoded
    @POST("/fapi/userBbs-joinMtag")
    Observable<MsgModel<Object>> joinTag(@FieldMap Map<String, String> params);

    /**
     * 退出标签
     */
    @FormUrlEncoded
    @POST("/fapi/userBbs-leaveMtag")
    Observable<MsgModel<Object>> leaveTag(@FieldMap Map<String, String> params);

    /**
     * 标签批量添加
     */
    @FormUrlEncoded
    @POST("/fapi/user-MultiJoinMtag")
    Observable<MsgModel<Object>> joinMultipleTags(@FieldMap Map<String, String> params);

    /**
     * 保存昵称
     */
    @FormUrlEncoded
    @POST("/fapi/user-saveNick")
    Observable<MsgModel<Object>> saveNickname(@FieldMap Map<String, String> params);

    /**
     * 获取消息的数量
     */
    @GET("/fapi/notice-bbs")
    Observable<MsgModel<NoticeNumInfo>> getNoticeCount(@QueryMap Map<String, String> params);

    /**
     * 根据类型获取消息
     */
    @GET("/fapi/notice-listByType")
    Observable<MsgModel<Map<String, NoticeInfo>>> getNoticesByType(@QueryMap Map<String, String> params);

    /**
     * 消息重置
     */
    @FormUrlEncoded
    @POST("/fapi/notice-resetCounter")
    Observable<MsgModel<Object>> resetNoticeCounter(@FieldMap Map<String, String> params);
}
