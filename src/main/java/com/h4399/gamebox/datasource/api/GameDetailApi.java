package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.PKSubmitInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.SubmitIntegralInfo;
import com.h4399.gamebox.models.TestResultInfo;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.models.gamedetail.GameInteractionInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.models.gamedetail.IntegralInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.models.pk.PKScoreResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 游戏详情页 api
 */
public interface GameDetailApi {

  //  游戏介绍
  @GET("/v14/data/game/{game_id}.js")
  Observable<GameIntroInfo> getGameIntro(@Path("game_id") String game_id);

  //  攻略列表数据
  @GET("/v14/info/article/list{game_id}_{page}.js")
  Observable<ResponseModel<ArticleInfo>> getArticleList(@Path("game_id") String game_id, @Path("page") int page);

  // PK积分列表数据
  @GET("/v14/pk/detail/pk_id/{pk_id}/p/{page}/v/{v}")
  Observable<ResponseListModel<PKInfo>> getPkDetail(@Path("pk_id") String pk_id , @Path("page") int page, @Path("v") int v);

  // PK积分上传
  @FormUrlEncoded
  @POST("/service/pk/pk")
  Observable<PKSubmitInfo> postPkSubmit(@FieldMap Map<String, String> map);

  // PK积分签名获取
  @FormUrlEncoded
  @POST("/service/pk/submit")
  Observable<PKSubmitInfo> postPkStart(@FieldMap Map<String, String> map);

  // PK 调整
  @GET("/v14/pk/pk/pk_id/{pkId}/v/{v}")
  Observable<PKInfo> getPk(@Path("pkId") String pk_id, @Path("v") int v);

  // PK详情
  @GET("/v14/pk/logs/detail_id/{id}/p/{page}/log_id/{logId}")
  Observable<PKScoreResponse> getPkLogs(@Path("id") String id, @Path("page") int page, @Path("logId") String logId);


  // 评论晒图列表数据
  @GET("/v14/comment/imgs/{order}_{gameId}_{page}.js")
  Observable<ResponseListModel<CommentInfo>> getCommentImages(@Path("order") String order, @Path("gameId") String gameId, @Path("page") int page);

  // PK分享记录    collection表示第几页
  @GET("/v14/pk/list/game_id/{gameid}/type/{type}/p/{page}/v/{v}")
  Observable<ResponseListModel<PKInfo>> getPkList(@Path("gameid") String game_id, @Path("type") String type, @Path("page") int collection, @Path
          ("v") int v);

  //  H5评论列表数据
  @GET("http://comment.comments-portal.example/zxwh5/{mod}/{game_id}_{page}_js.html")
  Observable<String> getComment(@Path("mod") int mod, @Path("game_id") String gameId, @Path(
          "page") int page);

  // 评论列表数据
  @GET("/v14/comment/list/fid/{fid}/order/{order}/type/{type}/p/{page}")
  Observable<ResponseListModel<CommentInfo>> getCommentList(@Path("fid") String fid, @Path("order") String order, @Path("type") String type,
                                                  @Path("page") int page);

  //  点评，提交点评数据
  @FormUrlEncoded
  // 点评参数
  @POST("/v14/comment/comment")
  Observable<BaseDataInfo> postComment(@FieldMap Map<String, String> map);

  //  点评，上传图片
  @POST("/v14/comment/shareImg")
  Observable<BaseDataInfo> uploadCommentImage(@Body MultipartBody
                                                      body);

  // 游戏互动数据
  @GET("/v14/pk/interaction/game_id/{gameId}")
  Observable<GameInteractionInfo> getGameInteraction(@Path("gameId") String gameId);

  // 积分排行榜页数据
  @GET("/v14/ranking/list/game_id/{gameId}/p/{page}")
  Observable<ResponseDataModel<IntegralInfo>> getRankingList(@Path("gameId") String gameId, @Path("page") int page);

  //  H5评论列表数据
  @GET("/v14/comment/text/{type}_{fid}_{page}.js")
  Observable<ResponseListModel<CommentInfo>> getCommentText(@Path("type") String type, @Path(
          "fid") String fid, @Path("page") int page);

  //  测试分享
  @FormUrlEncoded
  @POST("/v14/comment/testShare")
  Observable<TestResultInfo> postTestShare(@FieldMap Map<String, String> map);

  // 游戏详情页
  // 排行榜提交积分
  @FormUrlEncoded
  @POST("/h5/ranking/game/rank/submit")
  Observable<ResponseDataModel<SubmitIntegralInfo>> postRankSubmit(@FieldMap Map<String, String> map);

  // 排行榜获取排行榜列表
  @FormUrlEncoded
  @POST("/h5/ranking/game/rank/getRankList")
  Observable<ResponseDataModel<IntegralInfo>> postRankList(@FieldMap Map<String, String> map);

  // H5游戏点评
  @FormUrlEncoded
  @POST("/v14/comment/game")
  Observable<BaseDataInfo> postGameComment(@FieldMap Map<String, String> map);


  //  点评点赞
  @FormUrlEncoded
  @POST("/v14/comment/good")
  Observable<BaseDataInfo> postCommentGood(@FieldMap Map<String, String> map);

  //  点评回复
  @FormUrlEncoded
  @POST("/v14/comment/reply")
  Observable<BaseDataInfo> postCommentReply(@FieldMap Map<String, String> map);

  /**
   * PK记录
   * @param uid 用户id
   * @param gameId 游戏id
   * @param page 页码
   */
  @GET("/v14/pk/pkRecord/uid/{uid}/game_id/{gameId}/p/{page}")
  Observable<PKScoreResponse> getPkRecords(@Path("uid") String uid, @Path("gameId") String gameId, @Path("page") int page);

}
