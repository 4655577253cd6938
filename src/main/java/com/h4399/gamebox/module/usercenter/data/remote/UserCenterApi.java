/*
 * Declares Retrofit endpoints for the user center in two nested interfaces, Api and Cdn, each
 * method returning an RxJava Single. Paths come from UserCenterUrls constants: @Path values fill
 * the braces in those templates, @Query appends query parameters, and @FormUrlEncoded methods send
 * @Field or @FieldMap form bodies. Responses arrive either as ResponseData with a typed payload,
 * as raw ResponseData with no declared payload type, or as BaseResponseData. Some Api methods take
 * their paths from UserCenterUrls.Cdn, so the constant's group does not decide which interface
 * serves it.
 */
package com.h4399.gamebox.module.usercenter.data.remote;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.entity.message.CollectAlbumEntity;
import com.h4399.gamebox.data.entity.message.CommentEntity;
import com.h4399.gamebox.data.entity.message.GoodEntity;
import com.h4399.gamebox.data.entity.message.MsgEntity;
import com.h4399.gamebox.data.entity.message.SystemEntity;
import com.h4399.gamebox.data.entity.message.VoteEntity;
import com.h4399.gamebox.data.entity.report.ReportExampleEntity;
import com.h4399.gamebox.data.entity.report.ReportUploadEntity;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.usercenter.AuthInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.DressExchangeEntity;
import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.FansInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.FeedBackTipEntity;
import com.h4399.gamebox.data.entity.usercenter.FeedbackEntity;
import com.h4399.gamebox.data.entity.usercenter.FeedbackProblemEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.data.entity.usercenter.SignLogEntity;
import com.h4399.gamebox.data.entity.usercenter.UpdateEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.VisitorInfoEntity;
import com.h4399.gamebox.module.usercenter.accountsecurity.AccountSecurityEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserCenterApi {

  /**
   * Every path here starts with a slash, so Retrofit resolves it from the host root of the base
   * URL, dropping any path segment the base URL carries.
   */
  interface Api {

    /*-------------------- 我的页 --------------------*/
    /**
     * 用户信息
     */
    @GET(UserCenterUrls.Api.USER_CENTER_PATH)
    Single<ResponseData<UserCenterEntity>> getUserCenter();

    /**
     * 签到
     */
    @POST(UserCenterUrls.Api.SIGN_PATH)
    Single<ResponseData<SignEntity>> signIn();

    /**
     * 获取签到信息
     */
    @POST(UserCenterUrls.Api.SIGN_INFO_PATH)
    Single<ResponseData<SignEntity>> getSignInfo();

    /*-------------------- 设置 --------------------*/

    /**
     * 检查版本
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.APP_CHECK_PATH)
    Single<ResponseData<UpdateEntity>> checkAppUpdate(@FieldMap Map<String, String> params);

    /**
     * 实名制相关信息
     */
    @GET(UserCenterUrls.Api.REAL_NAME_INDEX_PATH)
    Single<ResponseData<AuthInfoEntity>> getRealNameInfo(@Query("ac") String ac);

    /**
     * 实名认证
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.REAL_NAME_SUBMIT_PATH)
    Single<ResponseData<AuthInfoEntity>> submitRealName(@FieldMap Map<String, String> params);

    /**
     * 修改昵称结果通知
     */
    @GET(UserCenterUrls.Api.CHANGE_NICK_CALLBACK_PATH)
    Single<BaseResponseData> nickChangeCallback();

    /**
     * 获取用户隐私设置
     */
    @GET(UserCenterUrls.Api.PRIVACY_PATH)
    Single<ResponseData<PrivacyEntity>> getPrivacy();

    /**
     * 获取举报示例
     */
    @GET(UserCenterUrls.Api.REPORT_EXAMPLE_PATH)
    Single<ResponseData<ReportExampleEntity>> getReportExamples();

    @POST(UserCenterUrls.Api.REPORT_UPLOAD_PATH)
    Single<ResponseData<ReportUploadEntity>> uploadReport(@Body MultipartBody body);

    /**
     * All form fields come from the map; Retrofit rejects a null map, or a null key or value in
     * it, with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.REPORT_SUBMIT_PATH)
    Single<BaseResponseData> submitReport(@FieldMap Map<String, String> params);

    /**
     * The type value is URL-encoded into the {type} segment, so a type of x requests
     * /v20/shop/x/list.json.
     */
    @GET(UserCenterUrls.Api.SHOP_LIST_PATH)
    Single<ResponseData<List<MallInfoEntity>>> getShopList(@Path("type") String type);

    /**
     * Unlike saveDress below, the exchange result is parsed into a typed DressExchangeEntity.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.SHOP_EXCHANGE_PATH)
    Single<ResponseData<DressExchangeEntity>> exchangeDress(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseData gives the converter no payload type, so only the envelope is meaningful to
     * callers.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.DRESS_SAVE_PATH)
    Single<ResponseData> saveDress(@FieldMap Map<String, String> params);

    /**
     * The nickname goes out as a single form field named nick, and the response has no payload.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.EDIT_NICK_PATH)
    Single<BaseResponseData> editNick(@Field("nick") String nick);

    /**
     * tag_ids is one string field, so any set of tags must be encoded into that single string
     * before calling.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.EDIT_TAGS_PATH)
    Single<BaseResponseData> editTags(@Field("tag_ids") String tagIds);

    /*-------------------- 分享页 --------------------*/

    /**
     * 我和对方的互动信息
     */
    @GET(UserCenterUrls.Api.USER_PROFILE_PATH)
    Single<ResponseData<UserProfileInfoEntity>> getUserProfile(@Path("uid") String uid);

    /*-------------------- 积分页 --------------------*/

    /**
     * 积分记录
     *
     * @param p 第多少页
     */
    @GET(UserCenterUrls.Api.SCORE_LOG_PATH)
    Single<ResponseData<ResponseListData<SignLogEntity>>> getScoreLog(@Path("p") int p);

    /**
     * The whole medal list comes back as a plain List, not a paged ResponseListData, so there is
     * no page parameter.
     */
    @GET(UserCenterUrls.Api.ALL_MEDALS_PATH)
    Single<ResponseData<List<MedalInfoEntity>>> getAllMedals();

    /**
     * 使用勋章/取消勋章
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.MEDAL_USE_PATH)
    Single<ResponseData> useMedal(@Field("medal_id") String medalId);

    /*-------------------- 访客页面 --------------------*/

    /**
     * 获取访客列表
     */
    @GET(UserCenterUrls.Api.VISITORS_LIST_PATH)
    Single<ResponseData<ResponseListData<VisitorInfoEntity>>> getVisitors(@Path("uid") String uid,
        @Path("p") int p);

    /**
     * 粉丝或关注列表
     *
     * @param type 关注或粉丝
     * @param p 页码
     */
    @GET(UserCenterUrls.Api.FRIEND_LIST_PATH)
    Single<ResponseData<ResponseListData<FansInfoEntity>>> getFriendList(@Path("type") String type,
        @Path("uid") String uid, @Path("p") int p);

    /**
     * 关注或取关接口
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.FRIEND_FOLLOW_PATH)
    Single<ResponseData> followFriend(@FieldMap Map<String, String> params);

    /**
     * Both values land in list{uid}_{p}.json, so uid 123 and page 2 request
     * /v20/user/dynamic/list123_2.json.
     */
    @GET(UserCenterUrls.Api.USER_DYNAMIC_LIST_PATH)
    Single<ResponseData<ResponseListData<DynamicInfoEntity>>> getUserDynamics(
        @Path("uid") String uid, @Path("p") int p);

    /**
     * 个人评论接口
     */
    @GET(UserCenterUrls.Cdn.USER_COMMENT_LIST_PATH)
    Single<ResponseData<ResponseListData<com.h4399.gamebox.data.entity.comment.CommentEntity>>> getUserComments(
        @Path("uid") String uid, @Path("p") int p);

    /*-------------------- 消息中心 --------------------*/

    /**
     * 消息中心提醒
     */
    @GET(UserCenterUrls.Api.MESSAGE_TIP_PATH)
    Single<ResponseData<Map<String, Integer>>> getMessageTip();

    /**
     * 消息中心清除提醒
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.MESSAGE_CLEAN_TIP_PATH)
    Single<BaseResponseData> cleanMessageTip(@Field("type") String type);

    /**
     * 获取用户消息中的点赞消息列表
     */
    @GET(UserCenterUrls.Api.GOOD_LIST_PATH)
    Single<ResponseData<ResponseListData<GoodEntity>>> getGoodList(@Path("p") int p);

    /**
     * 获取用户消息中的评论消息列表
     */
    @GET(UserCenterUrls.Api.COMMENT_LIST_PATH)
    Single<ResponseData<ResponseListData<CommentEntity>>> getCommentList(@Path("p") int p);

    /**
     * 获取用户消息中的留言消息列表
     */
    @GET(UserCenterUrls.Api.MSG_LIST_PATH)
    Single<ResponseData<ResponseListData<MsgEntity>>> getMessageList(@Path("p") int p);

    /**
     * 获取用户消息中的投票消息列表
     */
    @GET(UserCenterUrls.Api.VOTE_LIST_PATH)
    Single<ResponseData<ResponseListData<VoteEntity>>> getVoteList(@Path("p") int p);

    /**
     * 获取用户消息中的收录消息列表
     */
    @GET(UserCenterUrls.Api.COLLECT_ALBUM_LIST_PATH)
    Single<ResponseData<ResponseListData<CollectAlbumEntity>>> getCollectAlbums(@Path("p") int p);

    /**
     * 获取用户消息中的系统消息列表
     */
    @GET(UserCenterUrls.Api.SYSTEM_LIST_PATH)
    Single<ResponseData<ResponseListData<SystemEntity>>> getSystemMessages(@Path("p") int p);

    /*-------------------- 留言板入口 --------------------*/

    @FormUrlEncoded
    @POST(UserCenterUrls.Api.MESSAGE_BOARD_SUBMIT_PATH)
    Single<ResponseData> submitMessageBoard(@FieldMap Map<String, String> params);

    /**
     * The int binds to the {page} placeholder, not {p}; the Java parameter name is irrelevant,
     * only the annotation value must match the template.
     */
    @GET(UserCenterUrls.Api.MY_MESSAGE_BOARD_PATH)
    Single<ResponseData<ResponseListData<MessageInfoEntity>>> getMyMessageBoard(@Path("page") int p);

    /**
     * mid fills the only placeholder, so mid 7 requests /v20/msgBoard/detail/7.json.
     */
    @GET(UserCenterUrls.Api.MESSAGE_BOARD_DETAIL_PATH)
    Single<ResponseData<MessageInfoEntity>> getMessageBoardDetail(@Path("mid") String mid);

    /**
     * Reply fields come entirely from the map, and the payload type is left raw.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.MESSAGE_BOARD_REPLY_PATH)
    Single<ResponseData> replyMessageBoard(@FieldMap Map<String, String> params);

    /**
     * mid and p fill {mid}_{p}, so page 1 of entry 7 requests /v20/msgBoard/replyList/7_1.json.
     */
    @GET(UserCenterUrls.Api.REPLY_LIST_PATH)
    Single<ResponseData<ResponseListData<ReplyInfoEntity>>> getReplyList(@Path("mid") String mid, @Path("p") int p);

    /*-------------------- 安全页面 --------------------*/

    /**
     * 获取安全中心的状态
     */
    @GET(UserCenterUrls.Api.SAFE_CENTER_PATH)
    Single<ResponseData<AccountSecurityEntity>> getSafeCenter();

    /**
     * 检测密码保护功能的状态
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.CHECK_PROTECT_PATH)
    Single<ResponseData> checkProtect(@Field("uid") String uid);

    /**
     *  设置密码保护状态
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.PROTECT_PATH)
    Single<ResponseData> setProtect(@Field("state") int state);

    /*-------------------- 反馈页面 --------------------*/
    /**
     * 获取反馈详情
     */
    @GET(UserCenterUrls.Cdn.FEEDBACK_DETAIL_PATH)
    Single<ResponseData<ResponseListData<FeedbackEntity>>> getFeedbackDetail(@Path("guid") String guid);

    /**
     * Feedback content is posted as form fields taken from the map; only the envelope is typed.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.FEEDBACK_SUBMIT_PATH)
    Single<ResponseData> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * Reads the feedback tip with a POST, sending guid as a form field rather than a path value.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.FEEDBACK_TIP_PATH)
    Single<ResponseData<FeedBackTipEntity>> getFeedbackTip(@Field("guid") String guid);

    /**
     * Clears the tip for the same guid used by getFeedbackTip.
     */
    @FormUrlEncoded
    @POST(UserCenterUrls.Api.FEEDBACK_CLEAN_TIP_PATH)
    Single<ResponseData> cleanFeedbackTip(@Field("guid") String guid);
  }

  /**
   * These methods use only UserCenterUrls.Cdn paths, and their paging follows the same uid and
   * page file naming as the Api lists.
   */
  interface Cdn {

    /* 签到活动列表 */
    @GET(UserCenterUrls.Cdn.SIGN_ACTIVITY_LIST_PATH)
    Single<ResponseData<List<ActivityEntity>>>
    getSignActivities();

    /* 反馈问题列表 */
    @GET(UserCenterUrls.Cdn.FEEDBACK_PROBLEMS_PATH)
    Single<ResponseData<FeedbackProblemEntity>> getFeedbackProblems();

    /**
     * A slash sits before the uid here, so uid 5 and page 3 request /v20/msgBoard/list/5_3.json.
     */
    @GET(UserCenterUrls.Cdn.MESSAGE_BOARD_LIST_PATH)
    Single<ResponseData<ResponseListData<MessageInfoEntity>>> getMessageBoardList(@Path("uid") String uid, @Path("p") int p);

    /**
     * No slash separates list from the uid: uid 5 and page 3 request
     * /v20/friend/dynamic/list5_3.json.
     */
    @GET(UserCenterUrls.Cdn.DYNAMIC_LIST_PATH)
    Single<ResponseData<ResponseListData<DynamicInfoEntity>>> getDynamicList(@Path("uid") String uid,
        @Path("p") int p);
  }
}
