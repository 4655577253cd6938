/*
 * Declares, as a Retrofit interface, the comment HTTP endpoints: star details, comment detail and
 * list, reply lists, and form-encoded posts for adding, replying, liking and deleting. Each call
 * returns an RxJava Single wrapping the server's ResponseData. Path parameters are substituted
 * into the URL templates.
 */
package com.h4399.gamebox.module.comment.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 评论相关的操作
 */
public interface CommentApi {
  interface Api {


    @GET("/v20/comment/gameStarDetail/{game_id}.json")
    Single<ResponseData<CommentStarEntity>> getGameStarDetail(@Path("game_id") String game_id);

    /**
     * Both placeholders share one path segment, so cmid "7" with page 2 requests
     * replyList/7_2.json.
     */
    @GET("/v20/comment/replyList/{cmid}_{p}.json")
    Single<ResponseData<ResponseListData<CommentEntity>>> getReplyList(@Path("cmid") String cmid,
        @Path("p") int page);

    /**
     * The caller builds the whole form body, and the map's entries are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/v20/comment/reply")
    Single<ResponseData> postReply(@FieldMap Map<String, String> parameter);

    @FormUrlEncoded
    @POST("/v20/comment/good")
    Single<ResponseData> postGood(@FieldMap Map<String, String> parameter);

    @GET("/v20/comment/detail/{cmid}.json")
    Single<ResponseData<CommentEntity>> getCommentDetail(@Path("cmid") String cmid);

    /**
     * The four placeholders are joined with no separator except the underscore. For example, type
     * "game", fid "12", order "a" and page 3 give list/game12_a3.json.
     */
    @GET("/v20/comment/list/{type}{fid}_{order}{p}.json")
    Single<ResponseData<ResponseListData<CommentEntity>>> getCommentList(@Path("p") int page,
        @Path("type") String type,    // 如：游戏的话为`game`，专辑为`album`
        @Path("fid") String fid,        // 游戏或者专辑的id，看具体参数
        @Path("order") String order

    );

    @FormUrlEncoded
    @POST("/v20/comment/add")
    Single<ResponseData> addComment(@FieldMap Map<String, String> parameter);

    @GET("/v20/comment/IsPassExam")
    Single<ResponseData<EtiquetteEntity>> getPassExamStatus();

    /**
     * Only the comment id is sent, as the form field "id".
     */
    @FormUrlEncoded
    @POST("/v20/comment/del")
    Single<ResponseData> deleteComment(@Field("id") String commentId);
  }
}
