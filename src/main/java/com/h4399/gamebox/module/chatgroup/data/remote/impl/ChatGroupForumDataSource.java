/*
 * Implements each forum operation against ChatGroupApi.Forum with one repeated pattern: build a
 * HashMap of string fields, pass it through ChatGroupUtils.encryptParams, send it, then compose
 * the response. Every method except getSimpleTagList adds a uid; refreshCookie takes it as an
 * argument, and the rest call getUid. Boolean calls end in ChatGroupUtils.baseResponseToBoolean
 * and reads end in ChatGroupUtils.unwrapResponse, while getPoll returns the raw ResponseResult.
 * Calls that carry files first build a MultipartBody from the processed map with UploadUtils;
 * flatMap sends the request through a private helper only after that Single succeeds.
 */
package com.h4399.gamebox.module.chatgroup.data.remote.impl;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.data.entity.chatgroup.PollEntity;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadDetailEntity;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupForumDataSource;
import com.h4399.gamebox.module.chatgroup.utils.ChatGroupUtils;
import com.h4399.gamebox.utils.UploadUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class ChatGroupForumDataSource implements IChatGroupForumDataSource {

  /**
   * Sent as limit by getThreadDetail, getNotices and getThreadList; getUserThreads takes its limit
   * as an argument.
   */
  public static final String defaultLimit = "20";
  public static final String fieldId = "56";

  /**
   * Created once in the constructor and shared by every request method and by the private request
   * helpers.
   */
  ChatGroupApi.Forum forumApi;

  public ChatGroupForumDataSource() {
    forumApi = HttpManager.getInstance().createForumService(ChatGroupApi.Forum.class);
  }

  /**
   * The four request helpers let flatMap take a method reference. They declare throws Exception to
   * match RxJava's Function, and each returns the Single from the matching multipart forumApi
   * call.
   */
  private SingleSource<BaseResponseData> uploadAvatarRequest(MultipartBody body) throws Exception {
    return forumApi.uploadAvatar(body);
  }

  private SingleSource<BaseResponseData> postReplyRequest(MultipartBody body) throws Exception {
    return forumApi.postReply(body);
  }

  private SingleSource<BaseResponseData> postThreadRequest(MultipartBody body) throws Exception {
    return forumApi.postThread(body);
  }

  private SingleSource<BaseResponseData> updateThreadRequest(MultipartBody body) throws Exception {
    return forumApi.updateThread(body);
  }

  @Override
  public Single<Boolean> uploadAvatar(String filePath) {
    // Only uid travels as a field; UploadUtils.buildSingleFileBody adds the file at filePath as
    // the "avatar" part, and the upload starts only once that body Single succeeds.
    Map<String, String> param = new HashMap<>(1);
    param.put("uid", getUid());
    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return UploadUtils.buildSingleFileBody(encryptedParam, "avatar", filePath)
                      .flatMap(this::uploadAvatarRequest)
                      .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> replyComment(String gameId, String topicId, String parentId, String content) {
    Map<String, String> param = new HashMap<>(6);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    param.put("pid", parentId);
    param.put("content", content);
    // to_uid is always sent as "0"; no argument changes it.
    param.put("to_uid", "0");

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.postComment(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> replyPost(String gameId, String topicId, String parentId, String content,
                                   List<String> images) {
    // Unlike replyComment, the text goes in the message field and images are attached, so this
    // request is multipart and not form-encoded.
    Map<String, String> param = new HashMap<>(5);
    param.put("tid", topicId);
    param.put("uid", getUid());
    param.put("pid", parentId);
    param.put("tagid", gameId);
    param.put("message", content);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    // Each path in images becomes an "imgs[]" part next to the processed fields, and the reply is
    // posted only after the body is built.
    return UploadUtils.buildMultipartBody(encryptedParam, "imgs[]", images)
                      .flatMap(this::postReplyRequest)
                      .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> clickThread(String gameId, String topicId) {
    Map<String, String> param = new HashMap<>(4);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    // click_id is always "14"; only the tag and thread vary.
    param.put("click_id", "14");

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.clickThread(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<ResponseListData<SimpleTagEntity>> getSimpleTagList() {
    Map<String, String> param = new HashMap<>(3);
    // One call fetches a single page of up to 2000 tags, so there is no paging; this is the only
    // method here that sends no uid.
    param.put("page", "1");
    param.put("limit", "2000");
    param.put("field_id", fieldId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getSimpleTagList(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<SimpleTagEntity> getSimpleTag(String gameId) {
    Map<String, String> param = new HashMap<>(2);
    param.put("uid", getUid());
    param.put("tagid", gameId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getTagKinds(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<Boolean> publishThread(String gameId, String typeId, String title, String content,
                                       List<String> images) {
    Map<String, String> param = new HashMap<>(5);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("kind_id", typeId);
    param.put("subject", title);
    param.put("message", content);
    // This is the only call that also sends its own path as uri and the user's token. getUser() is
    // dereferenced directly, so a user object must exist before calling.
    param.put("uri", "/fapi/post-thread");
    param.put("token", H5UserManager.getInstance().getUser().getToken());

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return UploadUtils.buildMultipartBody(encryptedParam, "imgs[]", images)
                      .flatMap(this::postThreadRequest)
                      .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<ThreadDetailEntity> getThreadDetail(String gameId, String topicId, boolean hostOnly,
                                                    String page) {
    Map<String, String> param = new HashMap<>(6);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    param.put("page", page);
    param.put("limit", defaultLimit);
    // hostOnly true sends "1" and false sends "0"; isA is always "0" and limit is defaultLimit.
    param.put("only_host", hostOnly ? "1" : "0");
    param.put("isA", "0");

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getThreadDetail(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<PublishEntity> getThreadEdit(String gameId, String topicId) {
    Map<String, String> param = new HashMap<>(3);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getThreadEdit(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<Boolean> refreshCookie(String uid, String accessToken) {
    Map<String, String> param = new HashMap<>(2);
    param.put("uid", uid);
    param.put("access_token", accessToken);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.refreshCookie(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<List<NoticeEntity>> getNotices(String sysType, long maxNid) {
    Map<String, String> param = new HashMap<>(5);
    param.put("uid", getUid());
    param.put("sys_type", sysType);

    // notice_type is fixed at "0"; the cursor is written in decimal, so 1024 becomes "1024".
    param.put("notice_type", "0");
    param.put("maxNid", String.valueOf(maxNid));
    param.put("limit", defaultLimit);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    // unwrapResponse yields the map keyed by string, which sortNotices turns into a list ordered
    // by key.
    return forumApi.getNoticesByType(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse())
                   .map(data -> sortNotices(data));
  }

  // 按 key 倒序排列后取出通知
  private static List<NoticeEntity> sortNotices(Map<String, NoticeEntity> notices) throws Exception {
    // Keys are compared as numbers, by digit count and then as text. Descending, "10" comes
    // before "9". An empty map yields an empty list.
    List entries = new ArrayList(notices.entrySet());
    // The comparator delegates to compareByKeyDesc; the list is raw-typed, so the entries are cast
    // back to Map.Entry<String, NoticeEntity>.
    Collections.sort(
      entries,
      (entry1, entry2) ->
        compareByKeyDesc((Map.Entry<String, NoticeEntity>) entry1, (Map.Entry<String, NoticeEntity>) entry2));
    final List result = new ArrayList();
    // The loop body is empty; the update clause appends each entry's value to result as the
    // iterator advances, so the values keep the sorted order.
    for (Iterator iterator = entries.iterator(); iterator.hasNext(); result.add(((Map
      .Entry<String, NoticeEntity>) iterator.next()).getValue())) ;
    return result;
  }

  private static int compareByKeyDesc(Map.Entry<String, NoticeEntity> entry1,
                                          Map.Entry<String, NoticeEntity> entry2) {
    // The arguments are swapped to sort descending, so a longer key comes first, e.g. "105" before
    // "99". Equal lengths fall back to the reversed String.compareTo, so "99" comes before "98".
    // For digit-only keys with no leading zeros, this gives descending numeric order.
    int byLength = Integer.compare(entry2.getKey().length(), entry1.getKey().length());
    return byLength != 0 ? byLength : entry2.getKey().compareTo(entry1.getKey());
  }

  @Override
  public Single<Boolean> deleteComment(String gameId, String topicId, String commentId) {
    Map<String, String> param = new HashMap<>(4);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    // The comment id goes in cmt_id here, whereas deleteReply and reportBbs send their ids as pid.
    param.put("cmt_id", commentId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.deleteComment(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<ResponseResult<PollEntity>> getPoll(String gameId, String topicId, String pollId,
                                                    String optionList) {
    Map<String, String> param = new HashMap<>(5);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    param.put("poll_id", pollId);
    param.put("options", optionList);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    // No response transform is applied, so the caller gets the ResponseResult wrapper and handles
    // its status itself. votePoll sends the same fields to the same path but reduces the reply to
    // a Boolean.
    return forumApi.getPoll(encryptedParam);
  }

  @Override
  public Single<Boolean> votePoll(String gameId, String topicId, String pollId, String optionList) {
    Map<String, String> param = new HashMap<>(5);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    param.put("poll_id", pollId);
    param.put("options", optionList);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.votePoll(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> saveNick(String nick) {
    Map<String, String> param = new HashMap<>(2);
    param.put("uid", getUid());
    param.put("nick", nick);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.saveNick(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> updateThread(String gameId, String typeId, String topicId, String title,
                                      String content, List<String> images) {
    Map<String, String> param = new HashMap<>(6);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("kind_id", typeId);
    param.put("tid", topicId);
    param.put("subject", title);
    // These are publishThread's fields plus tid, but without uri or token; the images become
    // imgs[] parts as in replyPost.
    param.put("message", content);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return UploadUtils.buildMultipartBody(encryptedParam, "imgs[]", images)
                      .flatMap(this::updateThreadRequest)
                      .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> deleteThread(String gameId, String topicId) {
    Map<String, String> param = new HashMap<>(3);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.deleteThread(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Map<String, Integer>> getNoticeCounts() {
    Map<String, String> param = new HashMap<>(1);
    param.put("uid", getUid());

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    // Only uid is sent, and the unwrapped reply is a map of Integer counts keyed by string.
    return forumApi.getNoticeCounts(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<TagEntity> getUserThreads(String targetUid, int skip, int limit) {
    Map<String, String> param = new HashMap<>(3);
    param.put("uid", getUid());

    // When H5UserManager.isCurrentUser(targetUid) holds, ouid is "0"; otherwise it is targetUid.
    // skip goes out unchanged as the page field, so skip 2 with limit 10 sends page "2" and limit
    // "10".
    if (H5UserManager.getInstance().isCurrentUser(targetUid)) {
      param.put("ouid", "0");
    } else {
      param.put("ouid", targetUid);
    }
    param.put("page", String.valueOf(skip));
    param.put("limit", String.valueOf(limit));

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getUserThreads(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  @Override
  public Single<Boolean> reportBbs(String typeId, String gameId, String topicId, String commentId,
                                   String expendId, String reason) {
    Map<String, String> param = new HashMap<>(7);
    param.put("uid", getUid());
    // typeId goes out as type and commentId as pid; the other arguments keep their own field
    // names.
    param.put("type", typeId);
    param.put("reason", reason);
    param.put("expend_id", expendId);
    param.put("pid", commentId);
    param.put("tagid", gameId);
    param.put("tid", topicId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.reportBbs(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> resetNoticeCounter(String sysType) {
    Map<String, String> param = new HashMap<>(2);
    param.put("uid", getUid());
    param.put("sys_type", sysType);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.resetNoticeCounter(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<Boolean> deleteReply(String gameId, String topicId, String replyId) {
    Map<String, String> param = new HashMap<>(4);
    param.put("uid", getUid());
    param.put("tagid", gameId);
    param.put("tid", topicId);
    param.put("pid", replyId);

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.deleteReply(encryptedParam)
                   .compose(ChatGroupUtils.baseResponseToBoolean());
  }

  @Override
  public Single<TagEntity> getThreadList(String gameId, String typeId, String page) {
    Map<String, String> param = new HashMap<>(7);
    param.put("tagid", gameId);
    param.put("uid", getUid());

    param.put("limit", defaultLimit);
    param.put("page", page);
    // preview is always "1" and summaryImgNum is always "3"; page is passed through as given and
    // limit is defaultLimit.
    param.put("preview", "1");
    param.put("kind_id", typeId);
    param.put("summaryImgNum", "3");

    Map<String, String> encryptedParam = ChatGroupUtils.encryptParams(param);
    return forumApi.getThreadList(encryptedParam)
                   .compose(ChatGroupUtils.unwrapResponse());
  }

  /**
   * Returns "0" when H5UserManager has no uid, so the maps above hold a string for uid and not
   * null. The uid is read twice, once for the check and once for the result.
   */
  protected String getUid() {
    if (H5UserManager.getInstance().getUid() == null) {
      return "0"; // 游客以字符串 0 表示
    }
    return H5UserManager.getInstance().getUid();
  }
}
