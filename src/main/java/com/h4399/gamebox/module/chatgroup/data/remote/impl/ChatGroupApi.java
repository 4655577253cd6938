/*
 * Declares the Retrofit endpoints behind the chat group data sources as three nested interfaces,
 * each built by a different HttpManager factory: Api by createApiService, Forum by
 * createForumService and Cdn by createCdnService. Every call returns an RxJava Single of a
 * response wrapper, which the data sources unwrap or reduce to a Boolean. All paths start with a
 * slash, so Retrofit resolves them from the host root and does not append them to any path in the
 * base URL. Forum calls take prebuilt parameter maps or bodies, which the data source fills and
 * passes through ChatGroupUtils.encryptParams first.
 */
package com.h4399.gamebox.module.chatgroup.data.remote.impl;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.data.entity.chatgroup.PollEntity;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.data.entity.chatgroup.RelationEntity;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadDetailEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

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

public interface ChatGroupApi {

  /**
   * ChatGroupApiDataSource reduces the ban check to a Boolean from its code and unwraps the game
   * info through ApiResponseTransformer.
   */
  interface Api {
    @GET("/v20/user/banCheck")
    Single<BaseResponseData> checkBan();

    /**
     * The gameId is substituted into the file name, so gameId "123" requests
     * /v20/game/gameAndApplySimple/123.json.
     */
    @GET("/v20/game/gameAndApplySimple/{gameId}.json")
    Single<ResponseData<GameInfoEntity>> getGameInfo(@Path("gameId") String gameId);
  }

  interface Forum {
    @FormUrlEncoded
    @POST("/fapi/user-refreshCookie")
    Single<BaseResponseData> refreshCookie(@FieldMap Map<String, String> param);

    /**
     * Notices arrive as a map keyed by string, not as a list; ChatGroupForumDataSource.sortNotices
     * orders them.
     */
    @GET("/fapi/notice-listByType")
    Single<ResponseResult<Map<String, NoticeEntity>>> getNoticesByType(@QueryMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/notice-resetCounter")
    Single<BaseResponseData> resetNoticeCounter(@FieldMap Map<String, String> param);
    @GET("/fapi/notice-bbs")
    Single<ResponseResult<Map<String, Integer>>> getNoticeCounts(@QueryMap Map<String, String> param);

    @GET("/fapi/mtag-list")
    Single<ResponseResult<ResponseListData<SimpleTagEntity>>> getSimpleTagList(@QueryMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/user-saveNick")
    Single<BaseResponseData> saveNick(@FieldMap Map<String, String> param);
    @POST("/fapi/avatar-upload")
    Single<BaseResponseData> uploadAvatar(@Body MultipartBody body);
    @FormUrlEncoded
    @POST("/fapi/mtag-kinds")
    Single<ResponseResult<SimpleTagEntity>> getTagKinds(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/fapi/thread-detail")
    Single<ResponseResult<ThreadDetailEntity>> getThreadDetail(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/post-comment")
    Single<BaseResponseData> postComment(@FieldMap Map<String, String> param);
    /**
     * postReply, postThread and updateThread all take a prebuilt multipart body that carries the
     * fields and any images under the imgs[] part name.
     */
    @POST("/fapi/post-reply")
    Single<BaseResponseData> postReply(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("/fapi/threadList")
    Single<ResponseResult<TagEntity>> getThreadList(@FieldMap Map<String, String> param);

    @POST("/fapi/post-thread")
    Single<BaseResponseData> postThread(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("/fapi/report-bbs")
    Single<BaseResponseData> reportBbs(@FieldMap Map<String, String> param);
    @POST("/fapi/post-threadUpdate")
    Single<BaseResponseData> updateThread(@Body MultipartBody body);
    @FormUrlEncoded
    @POST("/fapi/post-threadEdit")
    Single<ResponseResult<PublishEntity>> getThreadEdit(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/fapi/delete-comment")
    Single<BaseResponseData> deleteComment(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/delete-reply")
    Single<BaseResponseData> deleteReply(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/delete-thread")
    Single<BaseResponseData> deleteThread(@FieldMap Map<String, String> param);

    /**
     * getPoll and votePoll post to the same path, and only the declared return type differs:
     * getPoll's reply is parsed as a PollEntity result and votePoll's as a bare status.
     */
    @FormUrlEncoded
    @POST("/fapi/thread-poll")
    Single<ResponseResult<PollEntity>> getPoll(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/thread-poll")
    Single<BaseResponseData> votePoll(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/fapi/user-thread")
    Single<ResponseResult<TagEntity>> getUserThreads(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/fapi/thread-click")
    Single<BaseResponseData> clickThread(@FieldMap Map<String, String> param);
  }

  /**
   * These endpoints take no parameter maps and serve static JSON files.
   */
  interface Cdn {
    @GET("/v20/forum/relation/list.json")
    Single<ResponseData<List<RelationEntity>>> getRelations();
    /**
     * The page number is spliced in right after "list", so page 2 fetches
     * /v20/forum/threads/list2.json.
     */
    @GET("/v20/forum/threads/list{page}.json")
    Single<ResponseData<ResponseListData<RecommendEntity>>> getRecommendThreads(@Path("page") int page);
    @GET("/v20/forum/category/list.json")
    Single<ResponseData<List<CategoryEntity>>> getCategories();
  }

}
