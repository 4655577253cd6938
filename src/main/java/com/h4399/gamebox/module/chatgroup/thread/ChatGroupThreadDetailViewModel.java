/*
 * Backs a forum thread detail screen whose content is drawn by a web page, turning the server's
 * thread data into JSON and pushing it to that page through WebUtils JavaScript calls under one
 * per-instance view id. requestPage is the central path: the first page fills the thread-wide
 * state (host uid, like state, poll settings, subject), renders the main post with
 * updatePostContent, and then every page is rendered with updateReplies. User actions (reply,
 * comment, like, vote, delete) check login first; when not logged in they store pendingAction and
 * pendingArgs, and retryPendingAction replays them after login. Successful writes call
 * reloadThread, which resets paging and asks the screen through reloadEvent to reload its web
 * view.
 */
package com.h4399.gamebox.module.chatgroup.thread;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.interceptors.ChatGroupInterceptor;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.CommentEntity;
import com.h4399.gamebox.data.entity.chatgroup.PollEntity;
import com.h4399.gamebox.data.entity.chatgroup.ReplyEntity;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.data.entity.chatgroup.ThreadDetailEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.module.chatgroup.utils.ChatGroupUtils;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子详情 ViewModel
 */
public class ChatGroupThreadDetailViewModel extends BasePageListViewModel<H5BaseRepository, Object> {
    /**
     * Prefixed to a random UUID in getInstanceId to form the id that every JavaScript call from
     * this class targets.
     */
    private static final String VIEW_ID_PREFIX = "chatGroupThreadDetail";

    /**
     * Values posted on reloadEvent telling the screen what to do next: reset its menu, close, show
     * the host-only view, or reload the web view.
     */
    public static final String ACTION_RESET_TOOLBAR_MENU = "RESET_TOOLBAR_MENU";
    public static final String ACTION_FINISH_ACTIVITY = "FINISH_ACTIVITY";
    public static final String ACTION_ONLY_HOST = "ONLY_HOST";
    public static final String ACTION_RELOAD_WEBVIEW = "RELOAD_WEBVIEW";

    /**
     * Values stored in pendingAction when an action is blocked by login; showLoginRequiredToast
     * and retryPendingAction switch on them.
     */
    public static final String ACTION_CLICK_LIKE = "CLICK_LIKE";
    public static final String ACTION_DEL_COMMENT = "DEL_COMMENT";
    public static final String ACTION_DEL_REPLY = "DEL_REPLY";
    public static final String ACTION_DEL_THREAD = "DEL_THREAD";
    public static final String ACTION_POST_MESSAGE = "POST_MESSAGE";
    public static final String ACTION_CLICK_POLL = "CLICK_POLL";

    // 0关闭
    public static final String FLAG_OFF = "0";
    // 1打开.
    public static final String FLAG_ON = "1";
    // 喜欢的状态
    public static final int LIKED_STATE = 14;

    /**
     * 是否只看楼主，默认为否
     */
    protected boolean onlyHost = false;
    /**
     * Parallel lists kept aligned by index: collectImages adds a URL and its alt text together, so
     * openLink can use the index of a URL in imageUrls as the preview start position for both
     * lists.
     */
    protected List<String> imageUrls = new ArrayList<>();
    protected List<String> imageAlts = new ArrayList<>();

    /**
     * 是否是第一楼
     */
    protected boolean isFirstLoad = true;
    /**
     * 是否显示标签
     */
    protected boolean showTag;

    /**
     * Main post text with img tags turned into a placeholder and all other HTML tags stripped,
     * exposed through getPlainMessage.
     */
    private String plainMessage;
    protected String postId;
    /**
     * Uid of the main post's author, set on the first page; it stays empty until then, so isHost
     * returns false before the first load.
     */
    private String hostUid = "";
    /**
     * Uid used by requestSubscribe; it becomes the host uid on each first-page load and a reply
     * author's uid after setPostTarget.
     */
    protected String currentUid = "";
    protected String pollId;
    protected String threadTId;
    /**
     * Poll settings copied from the first page only when the thread is a poll; pollExpiration
     * stays 0 otherwise.
     */
    protected int maxChoice;
    protected long pollExpiration;
    private String threadSubject;
    private String postContentJson;

    protected String groupId;
    protected String threadId;
    /**
     * Empty string means no action is waiting for login; retryPendingAction resets it to empty
     * after every run.
     */
    protected String pendingAction = "";
    /**
     * 投票选中的选项
     */
    protected String pollOptionIds;
    /**
     * 正在进行投票的行为
     */
    protected boolean pollInProgress = false;
    /**
     * 当前帖子的点赞状态
     */
    protected int likeState;
    /**
     * pendingAction 必须的参数，如要回复的文本等
     */
    protected List pendingArgs = new ArrayList();
    /**
     * Screen events; isLoggedIn posts needLoginEvent, showError3 posts needLoginEvent or
     * unavailableEvent, and setPostTarget posts the target nick on replyTargetEvent.
     */
    protected MutableLiveData<String> reloadEvent = new MutableLiveData<>();
    protected MutableLiveData<Boolean> needLoginEvent = new MutableLiveData<>();
    protected MutableLiveData<Boolean> unavailableEvent = new MutableLiveData<>();
    protected MutableLiveData<String> replyTargetEvent = new MutableLiveData<>();
    private String authorNick;
    private String instanceId = null;
    /**
     * True while a page request is in flight; it is cleared on both result and failure.
     */
    protected boolean loadingMore = false;

    public ChatGroupThreadDetailViewModel(@NonNull Application application) {
        super(application);
        // Paging starts at 0, and reloadThread and toggleOnlyHost reset it to 0 so the next load
        // is the first page again.
        page = 0;
    }

    /**
     * Besides answering, this posts needLoginEvent when no user is logged in, so each action that
     * calls it also prompts the screen to start the login flow.
     */
    public boolean isLoggedIn() {
        boolean isLogin = H5UserManager.getInstance().isLogin();
        if (!isLogin) {
            needLoginEvent.postValue(Boolean.TRUE);
        }
        return isLogin;
    }

    /**
     * 投票
     *
     * @param groupId  帖子所在的groupId
     * @param threadId 帖子的id
     * @param pollId   投票的ID
     * @param options  选中的选项值
     */
    public void votePoll(String groupId, String threadId, String pollId, String options) {
        // The options are saved before the login check so retryPendingAction can resend the same
        // choice after login.
        pollOptionIds = options;
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_CLICK_POLL;
            return;
        }
        // 时间判断
        long currentTime = Long.parseLong(DateUtils.getCurrentTimestamp());
        if (DateUtils.isBefore(currentTime, pollExpiration)) {
            requestPollVote(groupId, threadId, pollId, options);
        } else {
            showToast(R.string.chat_group_thread_the_vote_is_over_msg);
            // When called from retryPendingAction, pollInProgress is true and the expired-poll
            // reload is skipped; a direct call reloads the thread to show the closed poll.
            if (!pollInProgress) {
                pollInProgress = false;
                reloadThread();
            }
        }
    }

    public void postReply(String message, List<String> images) {
        // The loading dialog is shown before the login check; on the not-logged-in path it stays
        // open until retryPendingAction dismisses it.
        showDialog(ResHelper.getString(R.string.h5_submit_loading_default_msg));
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_POST_MESSAGE;
            // Arguments are stored in call order because retryPendingAction reads the message from
            // index 0 and the image list from index 1.
            pendingArgs.add(message);
            pendingArgs.add(images);
            return;
        }
        // While isFirstLoad is true the reply goes to the main post with images; after
        // setPostTarget it becomes a text-only comment on the selected reply's postId.
        if (isFirstLoad) {
            addDisposable(ChatGroupRepository.getInstance().replyPost(groupId, threadId, postId, message, images)
                    .compose(RxUtils.singleTransformer())
                    .subscribe(this::onPostMessageSuccess, this::onPostMessageError));
        } else {
            addDisposable(ChatGroupRepository.getInstance().replyComment(groupId, threadId, postId, message)
                    .compose(RxUtils.singleTransformer())
                    .subscribe(this::onCommentSuccess, this::onCommentError));
        }
    }

    /**
     * Marks the repository as not initialized and empties the interceptor's shared cookie store,
     * so the next request starts without the old session state.
     */
    public void resetChatGroupState() {
        ChatGroupRepository.getInstance().setInitialized(false);
        ChatGroupInterceptor.cookieStorage.clear();
    }

    /**
     * 重新加载帖子信息
     */
    protected void reloadThread() {
        // Resetting page before reloadData makes the reload fetch the first page, which refreshes
        // the main post and thread-wide state in requestPage.
        page = 0;
        reloadData();
        reloadEvent.postValue(ACTION_RELOAD_WEBVIEW);
    }

    public String replaceEmoji(String message) {
        // Pairs are applied one after another, so a later pair sees the output of earlier
        // replacements; for a pair ["a", "b"], every "a" becomes "b10".
        for (String[] emojiArray : ChatGroupUtils.parseResizeImages(message)) {
            // The first entry of each pair is replaced literally by the second entry with "10"
            // appended.
            message = message.replace(emojiArray[0], emojiArray[1] + "10");
        }
        return message;
    }

    public void requestPollVote(String groupId, String threadId, String pollId, String options) {
        // The dialog is closed by dismissDialog in the result consumer or by showError3 on
        // failure.
        showDialog("");
        addDisposable(ChatGroupRepository.getInstance().getPoll(groupId, threadId, pollId, options)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseResult<PollEntity>>() {
                    @Override
                    public void accept(ResponseResult<PollEntity> result) throws Exception {
                        dismissDialog();
                        handlePollResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showError3(e);
                    }
                }));
    }

    /**
     * Switches postReply from replying to the main post to commenting on the given post, and posts
     * the nick so the screen can show who is being answered.
     */
    public void setPostTarget(String postId, String uid, String nick) {
        isFirstLoad = false;
        this.postId = postId;
        this.currentUid = uid;
        replyTargetEvent.postValue(nick);
    }

    /**
     * 主楼的内容
     */
    protected void updatePostContent(ThreadDetailEntity thread) {
        // The main post is rendered once per first-page load; postId is reset to the main post
        // here so later replies target it again.
        ReplyEntity mainPost = thread.thread.post;
        String message = mainPost.message;
        // For example "<p>Hi<img src=x></p>" becomes "<p>Hi[图片]</p>" after the case-insensitive
        // img rule and then "Hi[图片]" after every remaining tag is stripped.
        plainMessage = message.replaceAll("(?i)<[/]?img[^>]*>", "[图片]");
        plainMessage = plainMessage.replaceAll("<[^>]+>", "");

        postId = mainPost.pId;
        // Images are collected from the original message before emoji replacement so that their
        // URLs can be matched later by openLink.
        collectImages(message);
        message = replaceEmoji(message);
        message = message.replaceAll("\r\n", "");

        JSONObject postObj = new JSONObject();
        // A JSONException stops filling the object at the failing key, and whatever was added so
        // far is still sent to the page.
        try {
            // 用户id
            postObj.put("uId", mainPost.uId);
            // 头像
            postObj.put("avatar", mainPost.avatar);
            // 昵称
            postObj.put("nick", ChatGroupUtils.escapeApostrophe(mainPost.nick));
            // 发表时间
            postObj.put("time", DateUtils.formatDateTime(mainPost.dateline));
            // 消息标题
            postObj.put("title", thread.thread.subject);
            // 消息内容
            postObj.put("message", message);
            // 消息的点赞数
            postObj.put("likeCount", thread.thread.click_14);
            // 点赞状态.
            postObj.put("like", thread.click == LIKED_STATE ? FLAG_ON : FLAG_OFF);
            // 标签名
            postObj.put("form", thread.mTagInfo.tagName);
            // 是否显示标签
            if (showTag) {
                postObj.put("isShowTag", FLAG_ON);
            } else {
                postObj.put("isShowTag", FLAG_OFF);
            }
            // 是否是投票贴
            postObj.put("isPoll", thread.thread.isPoll);
            // The location is added only when extra exists; appending "" turns a null ipLoc into
            // the text "null".
            if (mainPost.extra != null) {
                postObj.put("ipLoc", mainPost.extra.ipLoc + "");
            }
            postObj.put("poll", GsonUtil.toJson(thread.thread.pollEntity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is kept so getPostContent can return the same content that was sent to the
        // page.
        this.postContentJson = postObj.toString();
        System.out.println("chatGroup ==== postContent = " + postContentJson);
        WebUtils.callJsMethodQuoted(getInstanceId(), "setPostContent", postContentJson);
    }

    @Override
    protected void showError3(Throwable e) {
        // Code 104 shows the not-found toast; every other code except 121 shows the server's
        // message; then the switch below picks the follow-up action, and codes it does not list
        // also go to the base handler.
        dismissDialog();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (104 == apiException.getCode()) {
                showToast(R.string.chat_group_thread_not_find_error_msg);
            } else if (121 != apiException.getCode()) {
                ToastUtils.show(apiException.getMessage());
            }
            // Codes 13 and 16 ask for login, 104 and 220 mark the thread unavailable, 121 opens
            // the login page without a toast, and 159 reloads the thread.
            switch (apiException.getCode()) {
                case 13:
                case 16:
                    needLoginEvent.postValue(Boolean.TRUE);
                    break;
                case 104:
                case 220:
                    unavailableEvent.postValue(Boolean.TRUE);
                    break;
                case 121:
                    RouterHelper.UserCenter.login();
                    break;
                case 159:
                    reloadThread();
                    break;
                default:
                    super.showError3(e);
            }
        } else {
            super.showError3(e);
        }
    }

    /**
     * 切换全部回复只看房主
     */
    public void toggleOnlyHost() {
        // Flipping the flag changes the onlyHost argument of the next getThreadDetail call, and
        // the page restarts from 0 so the reply list is rebuilt.
        this.onlyHost = !onlyHost;
        page = 0;
        reloadData();
        reloadEvent.postValue(ACTION_ONLY_HOST);
    }

    protected void updateReplies(ThreadDetailEntity threadDetailEntity) {
        // The payload sent to the page has the shape {data: [reply…], page, totalpage}; a null
        // reply list still sends an empty data array.
        JSONObject resultJson = new JSONObject();
        JSONArray resultArray = new JSONArray();
        try {
            List<ReplyEntity> replyEntityList = threadDetailEntity.reply;
            if (replyEntityList != null) {
                for (int i = 0; i < replyEntityList.size(); i++) {
                    ReplyEntity replyEntity = replyEntityList.get(i);
                    String message = replyEntity.message;
                    // Each reply's images are added to the shared preview list, so previews span
                    // all pages loaded so far.
                    collectImages(message);
                    message = replaceEmoji(message);
                    JSONObject replyObj = new JSONObject();
                    // 回复id
                    replyObj.put("id", replyEntity.pId);
                    replyObj.put("uid", replyEntity.uId);
                    // 头像
                    replyObj.put("avatar", replyEntity.avatar);
                    // 昵称
                    String nick = ChatGroupUtils.escapeApostrophe(replyEntity.nick);
                    replyObj.put("nick", nick);
                    // 评论时间，时间戳转换后的
                    String time = StringUtils.formatTime(replyEntity.dateline);
                    replyObj.put("time", time);
                    // 评论内容
                    String messageHtml = ChatGroupUtils.toHtmlText(message);
                    replyObj.put("message", messageHtml);
                    replyObj.put("admin", ChatGroupUtils.isCurrentUser(replyEntity.uId));
                    // host is "-1" when the reply has no uid, and otherwise a boolean telling
                    // whether the reply author matches the host uid.
                    if (StringUtils.isEmpty(replyEntity.uId)) {
                        replyObj.put("host", "-1");
                    } else {
                        replyObj.put("host", replyEntity.uId.equals(threadDetailEntity.hostInfo.uId));
                    }

                    if (replyEntity.extra != null) {
                        replyObj.put("ipLoc", replyEntity.extra.ipLoc + "");
                    }

                    JSONArray commentsArray = new JSONArray();
                    // Null comment entries are skipped, so the comments array can be shorter than
                    // the source list.
                    for (CommentEntity commentEntity : replyEntity.comment) {
                        if (ObjectUtils.isNull(commentEntity)) {
                            continue;
                        }
                        JSONObject commentObj = new JSONObject();
                        commentObj.put("id", commentEntity.id);
                        commentObj.put("uid", commentEntity.uId);
                        commentObj.put("nick", ChatGroupUtils.escapeApostrophe(commentEntity.nick));
                        // 跟帖内容
                        commentObj.put("message", ChatGroupUtils.toHtmlText(commentEntity.content));
                        System.out.println("chatGroup ==== message =  " + commentEntity.content);
                        System.out.println("chatGroup ==== message html =  " + ChatGroupUtils.toHtmlText(commentEntity.content));
                        commentObj.put("admin", ChatGroupUtils.isCurrentUser(commentEntity.uId));
                        if (commentEntity.extra != null) {
                            commentObj.put("ipLoc", commentEntity.extra.ipLoc + "");
                        }
                        commentObj.put("time", StringUtils.formatTime(commentEntity.dateline));
                        commentsArray.put(commentObj);
                    }
                    replyObj.put("comments", commentsArray);
                    resultArray.put(replyObj);
                }
            }
            resultJson.put("data", resultArray);
            // page is the current base-class page index, so the page can tell a first page from an
            // appended one.
            resultJson.put("page", page);
            resultJson.put("totalpage", threadDetailEntity.totalPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("chatGroup ==== addMoreReply " + resultJson.toString());
        WebUtils.callJsMethodQuoted(getInstanceId(), "addMoreReply", resultJson.toString());
    }

    /**
     * Must be called before the first load: requestPage and every write request send these ids,
     * and showTag decides isShowTag in the main post JSON.
     */
    public void setThreadArgs(String groupId, String threadId, boolean isShowTag) {
        this.groupId = groupId;
        this.threadId = threadId;
        this.showTag = isShowTag;
    }

    public void showToast(int resId) {
        ToastUtils.show(ResHelper.getString(resId));
    }

    public void showLoginRequiredToast() {
        // Chooses the toast for the action that was blocked; an empty or unknown pendingAction
        // shows nothing.
        switch (pendingAction) {
            case ACTION_POST_MESSAGE:
                showToast(R.string.chat_group_thread_reply_need_login_msg);
                break;
            case ACTION_CLICK_POLL:
                showToast(R.string.chat_group_thread_poll_need_login_msg);
                break;
            case ACTION_CLICK_LIKE:
                showToast(R.string.chat_group_thread_like_need_login_msg);
                break;
            case ACTION_DEL_THREAD:
                showToast(R.string.chat_group_thread_del_thread_need_login_msg);
                break;
            case ACTION_DEL_REPLY:
                showToast(R.string.chat_group_thread_del_reply_need_login_msg);
                break;
            case ACTION_DEL_COMMENT:
                showToast(R.string.chat_group_thread_del_comment_need_login_msg);
                break;
            default:
        }
    }

    /**
     * The dialog is already closed by the caller; codes 701 and 172 show a toast and reload so the
     * page shows the current poll, 121 starts re-login, success pushes the new poll JSON to the
     * page unquoted, and any other code is ignored.
     */
    public void handlePollResult(ResponseResult<PollEntity> result) {
        switch (result.code) {
            case 701:
                showToast(R.string.chat_group_thread_the_vote_is_over_msg);
                reloadThread();
                break;
            case 172:
                showToast(R.string.chat_group_thread_voted_msg);
                reloadThread();
                break;
            case 121:
                RouterHelper.UserCenter.relogin();
                break;
            case ChatGroupUtils.SUCCESS_CODE:
                WebUtils.callJsMethodRaw(getInstanceId(), "updatePollContent", GsonUtil.toJson(result.result));
                break;
            default:
                break;
        }
    }

    /**
     * likeState is set locally so a second likePost call returns early without a request; the page
     * is told to show the liked state.
     */
    private void onLikeSuccess(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            likeState = LIKED_STATE;
            WebUtils.callJsMethod(getInstanceId(), "showClickLike");
        }
    }

    private void onLikeError(Throwable e) throws Exception {
        showError3(e);
    }

    /**
     * On success the thread reloads from page 0 so the removed comment disappears; a false result
     * only closes the dialog.
     */
    private void onDeleteCommentSuccess(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            reloadThread();
            showToast(R.string.chat_group_thread_del_comment_success_msg);
        }
    }

    private void onDeleteCommentError(Throwable e) throws Exception {
        showError3(e);
    }

    private void onDeleteReplySuccess(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            reloadThread();
            showToast(R.string.chat_group_thread_del_reply_success_msg);
        }
    }

    private void onDeleteReplyError(Throwable e) throws Exception {
        showError3(e);
    }

    /**
     * The success flag is not checked; the screen is closed, and the thread-delete event is sent
     * on the bus with setValue, which LiveData requires to run on the main thread.
     */
    private void onDeleteThreadSuccess(Boolean success) throws Exception {
        dismissDialog();
        showToast(R.string.chat_group_thread_del_thread_success_msg);
        reloadEvent.postValue(ACTION_FINISH_ACTIVITY);
        LiveDataBus.get().with("event_thread_delete", Boolean.class).setValue(true);
    }

    private void onDeleteThreadError(Throwable e) throws Exception {
        showError3(e);
    }


    /**
     * A new reply is shown by reloading the whole thread from page 0, not by adding it to the
     * page.
     */
    private void onPostMessageSuccess(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            reloadThread();
        }
    }

    /**
     * Unlike the like and delete handlers, posting errors skip showError3 and show only the
     * exception message, so no login prompt or reload follows.
     */
    private void onPostMessageError(Throwable e) throws Exception {
        dismissDialog();
        ToastUtils.show(e.getMessage());
    }

    private void onCommentSuccess(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            reloadThread();
        }
    }

    private void onCommentError(Throwable e) throws Exception {
        dismissDialog();
        ToastUtils.show(e.getMessage());
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 是否楼主
     */
    public boolean isHost() {
        // True only when both the logged-in uid and the host uid are non-empty and equal.
        String currentUid = H5UserManager.getInstance().getUid();
        return (!StringUtils.isEmpty(currentUid) && !StringUtils.isEmpty(hostUid) &&
                hostUid.equals(currentUid));
    }


    public void onRefresh() {
        reloadThread();
    }

    protected void collectImages(String message) {
        // Each entry is a pair whose first element is an absolute URL or a bare image id and whose
        // second is alt text; bare ids get the image host prefix and a "/1" suffix added.
        List imageList = ChatGroupUtils.parseImageList(message);
        for (int i = 0; i < imageList.size(); i++) {
            String[] imageArray = (String[]) imageList.get(i);
            String imageHost;
            if (imageArray[0].startsWith("http")) {
                imageHost = imageArray[0];
            } else {
                imageHost = "https://p.img4399.com/" + imageArray[0] + "/1";
            }
            // The same image seen twice, for example on a reloaded page, is kept once, so the URL
            // and alt lists stay the same length.
            if (!imageUrls.contains(imageHost)) {
                imageUrls.add(imageHost);
                imageAlts.add(imageArray[1] + "");
            }
        }
    }

    public void openLink(String url) {
        // Checks run in order: preview images first, then game, group and sub-group links;
        // anything else opens as a plain URL.
        if (imageUrls.contains(url)) {
            // 跳转大图
            RouterHelper.Common.openImagePreviewWithMime(threadId, imageUrls, imageAlts, imageUrls.indexOf(url), 0, 3);
        } else if (ChatGroupUtils.parseGameId(url) != null) {
            // 游戏
            RouterHelper.Game.openGameDetail(ChatGroupUtils.parseGameId(url));
        } else if (ChatGroupUtils.parseGroupId(url) != null) {
            RouterHelper.ChatGroup.openChatGroupTagById(ChatGroupUtils.parseGroupId(url));
        } else if (ChatGroupUtils.parseSubGroupId(url) != null) {
            RouterHelper.ChatGroup.openSubGroupPage(ChatGroupUtils.parseSubGroupId(url), groupId, true);
        } else {
            RouterHelper.Common.openUrl(url);
        }
    }

    public LiveData<Boolean> requestSubscribe() {
        // Each call returns a new LiveData that receives TRUE only on a successful response; a
        // failed response shows its message, and errors leave the LiveData without a value.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        addDisposable(ChatGroupRepository.getInstance().getUserInfo(currentUid)
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                        if (responseData.isSuccessed()) {
                            liveData.postValue(Boolean.TRUE);
                        } else {
                            ToastUtils.show(responseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 失败时不做处理
                    }
                }));
        return liveData;
    }

    public void likePost() {
        // An already liked thread returns before any dialog or login check.
        if (likeState == LIKED_STATE) {
            return;
        }
        showDialog(ResHelper.getString(R.string.h5_submit_loading_default_msg));
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_CLICK_LIKE;
            return;
        }
        // clickThread targets the thread, not a reply, so likeState and the page's like display
        // are thread-wide.
        addDisposable(ChatGroupRepository.getInstance().clickThread(groupId, threadId)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onLikeSuccess, this::onLikeError));
    }

    public void deleteComment(String commentId) {
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg));
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_DEL_COMMENT;
            pendingArgs.add(commentId);
            return;
        }

        // After a successful delete, onDeleteCommentSuccess reloads the thread, which rebuilds
        // every reply and comment from page 0.
        addDisposable(ChatGroupRepository.getInstance().deleteComment(groupId, threadId, commentId)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onDeleteCommentSuccess, this::onDeleteCommentError));
    }

    public void deleteReply(String replyId) {
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg));
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_DEL_REPLY;
            pendingArgs.add(replyId);
            return;
        }
        addDisposable(ChatGroupRepository.getInstance().deleteReply(groupId, threadId, replyId)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onDeleteReplySuccess, this::onDeleteReplyError));
    }

    public void deleteThread() {
        showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg));
        // 登录判断
        if (!isLoggedIn()) {
            pendingAction = ACTION_DEL_THREAD;
            return;
        }
        addDisposable(ChatGroupRepository.getInstance().deleteThread(groupId, threadId)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onDeleteThreadSuccess, this::onDeleteThreadError));
    }

    /**
     * The id is created once, on first use, and reused afterwards so every JavaScript call reaches
     * the same page instance.
     */
    public String getInstanceId() {
        if (StringUtils.isEmpty(instanceId)) {
            instanceId = VIEW_ID_PREFIX + UUID.randomUUID().toString();
        }
        return instanceId;
    }

    public MutableLiveData<Boolean> getUnavailableEvent() {
        return unavailableEvent;
    }

    public String getPlainMessage() {
        return plainMessage;
    }

    public MutableLiveData<String> getReplyTargetEvent() {
        return replyTargetEvent;
    }

    public MutableLiveData<Boolean> getNeedLoginEvent() {
        return needLoginEvent;
    }

    public String getPostContent() {
        return postContentJson;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getThreadSubject() {
        return threadSubject;
    }

    public MutableLiveData<String> getReloadEvent() {
        return reloadEvent;
    }

    public String getAuthorNick() {
        return authorNick;
    }

    public void openGroup() {
        RouterHelper.ChatGroup.openChatGroupTagById(groupId);
    }

    public void retryPendingAction() {
        // The dialog left open by the blocked action is closed before the action is replayed, and
        // the replayed call opens its own.
        dismissDialog();
        if (H5UserManager.getInstance().isLogin()) {
            switch (pendingAction) {
                case ACTION_CLICK_POLL:
                    pollInProgress = true;
                    // The vote is replayed with threadTId from the first-page data, not threadId;
                    // pollInProgress is true only for this call, so an expired poll does not
                    // trigger a reload here.
                    votePoll(groupId, threadTId, pollId, pollOptionIds);
                    pollInProgress = false;
                    break;
                case ACTION_CLICK_LIKE:
                    // The reload is started before the like; the reload is asynchronous, so
                    // likePost still checks the likeState known before it.
                    reloadThread();
                    likePost();
                    break;
                case ACTION_POST_MESSAGE:
                    postReply((String) pendingArgs.get(0), (List<String>) pendingArgs.get(1));
                    break;
                case ACTION_DEL_THREAD:
                    deleteThread();
                    break;
                case ACTION_DEL_REPLY:
                    deleteReply((String) pendingArgs.get(0));
                    break;
                case ACTION_DEL_COMMENT:
                    deleteComment((String) pendingArgs.get(0));
                    break;
                default:
            }
        } else {
            showLoginRequiredToast();
        }
        // Pending state is cleared whether or not the user logged in, so a failed login drops the
        // action after its toast.
        pendingAction = "";
        pendingArgs.clear();
    }

    @Override
    protected void requestPage(final int pageIndex) {
        // The same observer handles first pages and appended pages; only the first page updates
        // thread-wide state and redraws the main post.
        loadingMore = true;
        ChatGroupRepository.getInstance()
                .getThreadDetail(groupId, threadId, onlyHost, String.valueOf(pageIndex))
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<ThreadDetailEntity>() {
                    @Override
                    public void onResult(ThreadDetailEntity threadDetailEntity) {
                        if (ChatGroupThreadDetailViewModel.this.isFirstPage()) {
                            likeState = threadDetailEntity.click;
                            hostUid = threadDetailEntity.thread.post.uId;
                            // Each first-page load sets currentUid back to the host, replacing any
                            // uid set by setPostTarget.
                            currentUid = hostUid;

                            // An empty or "0" group id is replaced by the thread's tagId so that
                            // later requests have a real group.
                            if (StringUtils.isEmpty(groupId) || "0".equals(groupId)) {
                                groupId = threadDetailEntity.thread.tagId;
                            }

                            String tId = threadDetailEntity.thread.tId;
                            if (tId != null) {
                                threadTId = tId;
                            }

                            // Poll fields are read only when isPoll equals "1"; the expiration
                            // string must be numeric, because Long.parseLong is used with no null
                            // check.
                            if (threadDetailEntity.thread.isPoll.equals(FLAG_ON)) {
                                String pollId = threadDetailEntity.thread.pollEntity.pid;
                                if (pollId != null) {
                                    ChatGroupThreadDetailViewModel.this.pollId = pollId;
                                }

                                String maxChoice = threadDetailEntity.thread.pollEntity.maxChoice;
                                if (maxChoice != null) {
                                    ChatGroupThreadDetailViewModel.this.maxChoice = Integer.valueOf(maxChoice);
                                }

                                ChatGroupThreadDetailViewModel.this.pollExpiration = Long.parseLong(
                                        threadDetailEntity.thread.pollEntity.expiration);
                            }
                            threadSubject = threadDetailEntity.thread.subject;
                            authorNick = threadDetailEntity.thread.nick;
                            ChatGroupThreadDetailViewModel.this.updatePostContent(threadDetailEntity);
                        }
                        // 帖子评论
                        ChatGroupThreadDetailViewModel.this.updateReplies(threadDetailEntity);
                        ChatGroupThreadDetailViewModel.this.showContent2();
                        loadingMore = false;
                        // The toolbar reset is posted after each successful page, by which time
                        // hostUid is known for isHost.
                        reloadEvent.postValue(ACTION_RESET_TOOLBAR_MENU);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingMore = false;
                        ChatGroupThreadDetailViewModel.this.showError3(e);
                    }
                });
    }
}
