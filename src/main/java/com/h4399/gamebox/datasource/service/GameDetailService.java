/*
 * Wraps the game detail API for intro, comments, articles, PK matches, score ranking and feedback,
 * spread over three proxies of one interface built for three hosts. Intro and articles come from
 * the CDN host, and integral-record queries and score submissions go to the separate save host.
 * Everything else goes to the main API host. Most methods either forward their arguments or pack
 * them into a string map handed to the API call. Image upload is the one chain that compresses a
 * file first and then posts it as a multipart body.
 */
package com.h4399.gamebox.datasource.service;

import android.content.Context;

import com.h4399.gamebox.datasource.api.GameDetailApi;
import com.h4399.gamebox.datasource.utils.ChatGroupParams;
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
import com.h4399.gamebox.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class GameDetailService {
  private static GameDetailService instance;

  /**
   * Proxy for the CDN host, used only by getGameIntro and getGameArticles.
   */
  private GameDetailApi cdnApi;
  private GameDetailApi mainApi;
  /**
   * Proxy for the separate save host. Only getIntegralRecords and submitIntegral use it, both by
   * posting a key-value map.
   */
  private GameDetailApi saveApi;

  public GameDetailService() {
    cdnApi = ServiceGenerator.createService(GameDetailApi.class, "http://cdn.gamebox.example");
    mainApi = ServiceGenerator.createService(GameDetailApi.class, "http://api.gamebox.example");
    saveApi = ServiceGenerator.createService(GameDetailApi.class, "https://save.gameportal.example");
  }

  public static GameDetailService getInstance() {
    if (instance == null) {
      instance = new GameDetailService();
    }
    return instance;
  }

  public Observable<GameIntroInfo> getGameIntro(String gameId) {
    return cdnApi.getGameIntro(gameId);
  }


  public Observable<String> getComment(String gameId, int page) {
    // The bucket is the numeric game id modulo 10000, e.g. "123456" gives 3456. A non-numeric id
    // makes parseInt throw NumberFormatException before any request is built.
    int bucket = Integer.parseInt(gameId) % 10000; // 10000 桶
    return mainApi.getComment(bucket, gameId, page);
  }

  public Observable<BaseDataInfo> postComment(Map<String, String> map) {
    return mainApi.postComment(map);
  }

  /**
   * The answer is stored under content, next to the game id and the caller-supplied check value,
   * and all three are posted as one map.
   */
  public Observable<TestResultInfo> submitTestResult(String gameId, String answer, String check) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("content", answer);
    stringMap.put("game_id", gameId);
    stringMap.put("check", check);
    return mainApi.postTestShare(stringMap);
  }

  public Observable<BaseDataInfo> postCommentReply(Map<String, String> map) {
    return mainApi.postCommentReply(map);
  }

  public Observable<ResponseModel<ArticleInfo>> getGameArticles(String gameId, int page) {
    return cdnApi.getArticleList(gameId, page);
  }

  public Observable<ResponseListModel<CommentInfo>> getComments(String sort, String gameId, int page) {
    return mainApi.getCommentImages(sort, gameId, page);
  }

  public Observable<ResponseListModel<CommentInfo>> getCommentList(String fid, String order, String type, int page) {
    return mainApi.getCommentList(fid, order, type, page);
  }

  /**
   * The comment id, type and fid are sent together as one map to the comment-good call.
   */
  public Observable<BaseDataInfo> submitCommentAction(String id, String type, String fid) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("comment_id", id);
    stringMap.put("type", type);
    stringMap.put("fid", fid);
    return mainApi.postCommentGood(stringMap);
  }

  public Observable<ResponseListModel<CommentInfo>> getCommentText(String type, String fid, int page) {
    return mainApi.getCommentText(type, fid, page);
  }

  /**
   * The uid and game_id form fields go into the builder at once, but the image is compressed only
   * when the returned Observable is subscribed. After that, the compressed file is read into
   * bytes, appended as the img part, and the whole form is uploaded.
   */
  public Observable<BaseDataInfo> uploadGameImage(Context ctx, String uid, String gid, String imagePath) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    builder.addFormDataPart("uid", uid);
    builder.addFormDataPart("game_id", gid);

    File file = new File(imagePath);

    // Luban compresses the original image file and emits the compressed File, which feeds the map
    // step below.
    return Luban.get(ctx)
        .load(file)
        .setMaxSize(1800)
        .putGear(4)
        .asObservable()
        .map(new Func1<File, MultipartBody>() {
          @Override
          public MultipartBody call(File file) {
            return buildImagePart(file);
          }

          public MultipartBody buildImagePart(File compressedFile) {
            byte[] imageBytes = ImageUtils.readImageFileBytes(compressedFile);

            // The part's MIME type is derived from the compressed file's path, so its name decides
            // the content type sent.
            RequestBody requestBody = RequestBody.create(
                MediaType.parse(ChatGroupParams.getMimeType(compressedFile.getPath())),
                imageBytes);
            // The image part is appended to the same builder that already holds uid and game_id,
            // so build() yields a body with all three parts.
            builder.addFormDataPart("img", compressedFile.getName(), requestBody);

            return builder.build();
          }
        })
        .flatMap(new Func1<MultipartBody, Observable<BaseDataInfo>>() {
          @Override
          public Observable<BaseDataInfo> call(MultipartBody multipartBody) {
            return uploadMultipart(multipartBody);
          }

          public Observable<BaseDataInfo> uploadMultipart(MultipartBody body) {
            return mainApi.uploadCommentImage(body);
          }
        });


  }

  public Observable<ResponseListModel<PKInfo>> getPkList(String gameId, String type, int page, int v) {
    return mainApi.getPkList(gameId, type, page, v);
  }

  public Observable<ResponseListModel<PKInfo>> getPkDetail(String pkId, int page, int v) {
    return mainApi.getPkDetail(pkId, page, v);
  }

  /**
   * Sends gameId and page as strings under the keys gameId and p, e.g. page 2 becomes "2".
   */
  public Observable<ResponseDataModel<IntegralInfo>> getIntegralRecords(String gameId, int page) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("gameId", gameId);
    stringMap.put("p", String.valueOf(page));
    return saveApi.postRankList(stringMap);
  }

  /**
   * Unlike getIntegralRecords, this reads ranking from the main host and passes the id and page as
   * direct arguments instead of a map.
   */
  public Observable<ResponseDataModel<IntegralInfo>> getRankingList(String gameId, int page) {
    return mainApi.getRankingList(gameId, page);
  }

  /**
   * All five values are posted unchanged to the save host. The sign is produced by the caller, not
   * computed here.
   */
  public Observable<ResponseDataModel<SubmitIntegralInfo>> submitIntegral(String gid,
                                                                          String uid,
                                                                          String token,
                                                                          String score,
                                                                          String sign) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("gameId", gid);
    stringMap.put("uId", uid);
    stringMap.put("accessToken", token);
    stringMap.put("score", score);
    stringMap.put("sign", sign);
    return saveApi.postRankSubmit(stringMap);
  }

  public Observable<PKInfo> getPkInfo(String gid) {
    return mainApi.getPk(gid, 2);
  }

  /**
   * Posts the score with a fixed version of "2". submitPkResult sends the same fields plus pk_id
   * to a different endpoint.
   */
  public Observable<PKSubmitInfo> submitPkScore(String uid,
                                                String gid,
                                                String score,
                                                String sign) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("uid", uid);
    stringMap.put("game_id", gid);
    stringMap.put("score", score);
    stringMap.put("sign", sign);
    stringMap.put("version", "2");
    return mainApi.postPkSubmit(stringMap);
  }


  public Observable<PKSubmitInfo> submitPkResult(String uid,
                                                 String gid,
                                                 String pkId,
                                                 String score,
                                                 String sign) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("uid", uid);
    stringMap.put("game_id", gid);
    stringMap.put("score", score);
    stringMap.put("pk_id", pkId);
    stringMap.put("sign", sign);
    stringMap.put("version", "2");
    return mainApi.postPkStart(stringMap);
  }

  /**
   * The feedback text is posted under the key feedback through the main host's game-comment call.
   */
  public Observable<BaseDataInfo> submitFeedback(String gid, String content) {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("game_id", gid);
    stringMap.put("feedback", content);

    return mainApi.postGameComment(stringMap);
  }

  public Observable<PKScoreResponse> getPkLogs(String detailId, int page, String logId) {
    return mainApi.getPkLogs(detailId, page, logId);
  }

  public Observable<PKScoreResponse> getPkRecords(String uid, String gameId, int page) {
    return mainApi.getPkRecords(uid, gameId, page);
  }

  public Observable<GameInteractionInfo> getGameInteraction(String gameId) {
    return mainApi.getGameInteraction(gameId);
  }
}
