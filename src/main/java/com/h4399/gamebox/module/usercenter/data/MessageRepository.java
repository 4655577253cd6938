/*
 * Loads the per-category message counts and list pages for the signed-in user's message center,
 * and drives two unread indicators through LiveDataBus. fetchMessageCounts caches the count map
 * after the first request and runs handleMessageCounts on each fresh response. That step sums the
 * counts, sets hasUnread, and compares the total with the count saved in GlobalStorage to decide
 * whether to raise the home-page tip. getMessagesByCategory maps a type string to one API call.
 * hasNewMessage answers from the last processed counts.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.robot.foundation.bus.LiveDataBus;

import io.reactivex.Single;

import java.util.Map;

/**
 * Title: MessageRepository
 * <p>
 * Description: 消息仓库
 * </p>
 */
public class MessageRepository extends H5BaseRepository {
  /**
   * Single main API interface; every call here goes to it.
   */
  private UserCenterApi.Api api;
  /**
   * 消息计数缓存
   */
  private Map<String, Integer> messageCounts;
  /**
   * 是否有未读消息
   */
  private boolean hasUnread;

  private MessageRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
  }

  public static MessageRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 请求得到消息摘要后，根据各条消息数目设置红点。
   */
  private Map handleMessageCounts(Map<String, Integer> messageCounts) throws Exception {
    // Replacing the cache here makes later non-forced fetchMessageCounts calls return this map
    // without a request.
    this.messageCounts = messageCounts;
    // 是否有任何未读消息
    hasUnread = false;
    // Sum of every category's count; for {"comment": 2, "good": 0, "msg": 1} it is 3.
    int messageNum = 0;
    // 有任意一种消息，且数量不为 0，则计数为有消息。
    for (Map.Entry entry : messageCounts.entrySet()) {
      messageNum += (Integer) entry.getValue();
    }
    if (messageNum > 0) {
      hasUnread = true;
    }
    // 小红点处理
    // 全局缓存信息:之前显示信息数量
    int oldMessageNum = GlobalStorage.getInstance().getUserCenterTipNum();
    // 标记是否显示过小红点
    boolean isTipShown = GlobalStorage.getInstance().isUserCenterMessageTipShown();
    // 无之前消息数时有消息就提示
    if ((oldMessageNum == -1 && messageNum > 0)
        || (oldMessageNum != -1 && !isTipShown)) {
      // Either no total has been saved yet (-1) and messages exist, or a total was saved but the
      // tip is not marked shown; e.g. old -1 with 3 new stores 3 and notifies, old 2 unshown
      // stores the new total and notifies even if it is 0.
      GlobalStorage.getInstance().setUserCenterTipNum(messageNum);
      notifyMessageTip();
    } else if (messageNum > 0 && messageNum != oldMessageNum) {
      // Tip already shown: a changed non-zero total is saved, but only a rise notifies; old 2 to 5
      // notifies, old 2 to 1 stores silently, and a total of 0 leaves the saved 2 untouched.
      GlobalStorage.getInstance().setUserCenterTipNum(messageNum);
      if (messageNum > oldMessageNum) {
        notifyMessageTip();
      }
    }

    // Posted on every processed response, including false, so observers clear their indicator when
    // the total reaches 0.
    LiveDataBus.get().with("event_message_tip_for_dynamic", Boolean.class).post(hasUnread);
    return messageCounts;
  }

  /**
   * 将消息告知首页
   */
  private void notifyMessageTip() {
    LiveDataBus.get().with("event_main_user_center_message_tip", Boolean.class).post(true);
  }

  public Single<BaseResponseData> markAsRead(String type) {
    // Clears the unread state for one type on the server; the cached count map here is not
    // changed.
    return api.cleanMessageTip(type);
  }

  /**
   * 根据消息类型获取消息列表。
   *
   * @param type 消息类型。
   * @param page 消息页数。
   * @return 列表。
   */
  public Single<ResponseListData<IDisplayItem>> getMessagesByCategory(String type, int page) {
    Single apiSingle;
    // The raw Single lets the six API calls, whose element types differ, share one variable before
    // the unwrap.
    switch (type) {
      // 评论
      case "comment":
        apiSingle = api.getCommentList(page);
        break;
      // 赞与心
      case "good":
        apiSingle = api.getGoodList(page);
        break;
      // 消息
      case "msg":
        apiSingle = api.getMessageList(page);
        break;
      // 系统
      case "system":
        apiSingle = api.getSystemMessages(page);
        break;
      // 投票
      case "vote":
        apiSingle = api.getVoteList(page);
        break;
      // 收藏
      case "collect_album":
        apiSingle = api.getCollectAlbums(page);
        break;
      // An unknown type, such as "like", fails the returned Single with a bare Exception and sends
      // no request.
      default:
        return Single.error(new Exception());
    }

    return apiSingle.compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * 获取消息数量。
   *
   * @return messageCounts
   */
  public Single<Map<String, Integer>> getMessageCounts() {
    return fetchMessageCounts(false);
  }

  /**
   * With force false and counts already loaded, the cached map is returned and no tip events are
   * posted.
   */
  public Single<Map<String, Integer>> fetchMessageCounts(boolean force) {
    if (messageCounts != null && !force) {
      return Single.just(messageCounts);
    }
    return api.getMessageTip()
        .compose(ApiResponseTransformer.singleTransformer())
        .map(this::handleMessageCounts);
  }

  /**
   * 判断是否有新的信息。
   *
   * @return hasUnread
   */
  public boolean hasNewMessage() {
    // False until the first fresh counts response has been handled.
    return hasUnread;
  }

  private static class SingletonHolder {
    public static final MessageRepository INSTANCE = new MessageRepository();
  }
}
