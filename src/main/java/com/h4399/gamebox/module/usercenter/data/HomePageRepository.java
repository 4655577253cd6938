/*
 * Fetches and posts personal home page data: dynamics, profile, message board threads, replies,
 * comments and visitors. Paged list calls pass uid and page through and unwrap the envelope with
 * ApiResponseTransformer. The two write calls, replyComment and sendMessage, build form maps and
 * return the raw ResponseData. Dynamics come from two sources: getDynamicInfo reads the CDN
 * interface, while getDynamics reads the main API.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.VisitorInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: HomePageRepository
 * <p>
 * Description: 个人主页数据源
 * </p>
 */
public class HomePageRepository extends H5BaseRepository {
  /**
   * Both interfaces come from HttpManager's cached factories and are created once, in the
   * constructor.
   */
  private UserCenterApi.Api api;
  private UserCenterApi.Cdn cdnApi;

  private HomePageRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
    cdnApi = HttpManager.getInstance().createCdnApiCached(UserCenterApi.Cdn.class);
  }

  /**
   * Reads the dynamic list from the CDN interface, unlike getDynamics below, which asks the main
   * API with the same arguments.
   */
  public Single<ResponseListData<DynamicInfoEntity>> getDynamicInfo(String uid, int page) {
    return cdnApi.getDynamicList(uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<UserProfileInfoEntity> getUserProfile(String uid) {
    return api.getUserProfile(uid).compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * mid names one message board entry; getReplies pages through the replies under that same id.
   */
  public Single<MessageInfoEntity> getMessageInfo(String mid) {
    return api.getMessageBoardDetail(mid).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<ReplyInfoEntity>> getReplies(String mid, int page) {
    return api.getReplyList(mid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<MessageInfoEntity>> getMessageBoardList(String uid, int page) {
    // uid is passed through as given, and the CDN service handles the paging.
    return cdnApi.getMessageBoardList(uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<MessageInfoEntity>> getMyMessageBoard(int page) {
    // The page number fills the path of the signed-in user's own message board.
    return api.getMyMessageBoard(page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<DynamicInfoEntity>> getDynamics(String uid, int page) {
    return api.getUserDynamics(uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<CommentEntity>> getComments(String uid, int page) {
    return api.getUserComments(uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<VisitorInfoEntity>> getVisitors(String uid, int page) {
    return api.getVisitors(uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * mid must be non-null, because it is compared with equals before anything is sent.
   */
  public Single<ResponseData> replyComment(String mid, String content, String replyId, String replyUid) {
    Map<String, String> params = new HashMap<>();
    params.put("mid", mid);
    params.put("content", content);

    // reply_id is sent only when it differs from mid: with mid "42" and replyId "42" the form
    // holds mid, content and reply_uid; with replyId "57" it also carries reply_id "57".
    if (!mid.equals(replyId)) {
      params.put("reply_id", replyId);
    }
    params.put("reply_uid", replyUid);
    return api.replyMessageBoard(params);
  }

  /**
   * Posts a new message to the board of user uid; the result is the raw envelope, not unwrapped.
   */
  public Single<ResponseData> sendMessage(String uid, String message) {
    Map<String, String> params = new HashMap<>();
    params.put("uid", uid);
    params.put("content", message);
    return api.submitMessageBoard(params);
  }
}
