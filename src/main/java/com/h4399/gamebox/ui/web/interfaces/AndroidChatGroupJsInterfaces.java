/*
 * Bridges a WebView thread page and native code in both directions. Native code fetches thread
 * pages through ChatGroupService and rewrites each post and reply: it collects raw image URLs into
 * mImages, swaps resized image URLs and escapes quotes. It then pushes the result into the page by
 * loading javascript: URLs built in callJSFunc. The page calls back through the
 * @JavascriptInterface methods to request the next page, like the thread, delete replies or
 * comments, pick a comment target, or open tag and user screens. mPage, the comment target fields
 * and mImages are state shared across these calls, and only mPage is reset by reloadData.
 */
package com.h4399.gamebox.ui.web.interfaces;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.events.ChatGroupThreadAdminEvent;
import com.h4399.gamebox.fragments.ChatGroupThreadFragment;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.ThreadDetailInfo;
import com.h4399.gamebox.models.chatgroup.object.Comment;
import com.h4399.gamebox.models.chatgroup.object.Reply;
import com.h4399.gamebox.ui.ChatGroupTagActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBAlertDialog;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 圈子内容javascript接口
 */
public class AndroidChatGroupJsInterfaces {

    public static final String NAME = "ChatGroupInterfaces";
    private static final String TAG = AndroidChatGroupJsInterfaces.class.getSimpleName();

    /**
     * Matches markers such as rawImg(42,this) in post HTML; group 1 is the numeric image id that
     * addImagesUrl turns into a full-size URL.
     */
    private static final Pattern PATTERN_IMAGE_RAW = Pattern.compile("rawImg[(](\\d+),this[)]");
    /**
     * Matches a quoted src whose URL ends in one digit followed by #resize_img; group 1 is that
     * whole value and group 2 is the URL without its last digit, which replaceImageUrl reuses.
     */
    private static final Pattern PATTERN_REPLACE_IMAGE = Pattern.compile("src=\"(((https|http)?:\\/\\/[^\"]+)[0-9]#resize_img)\"");

    private Activity mActivity;
    private WebView mWebView;
    private ChatGroupThreadFragment mFragment;
    /**
     * When true, loadData sends "1" instead of "0" as the last argument of getThreadDetail.
     */
    private boolean mOnlyHost = false;
    /**
     * Last uid read from GBUserManager; getUid keeps the previous value when no user info is
     * available.
     */
    private String mUid;

    private String mTagId;
    private String mThreadId;
    private boolean mIsShowTag;

    /**
     * Last page number requested; it starts at 0, so the first loadNext asks for page 1.
     */
    private int mPage;
    /**
     * Pid of the thread's main post, set each time page 1 is rendered.
     */
    private String mReplyPid;
    /**
     * Comment target chosen by the page through postComment; it stays set until the page picks
     * another.
     */
    private String mCommentPid;
    private String mCommentUid;

    CompositeSubscription compositeSubscription = null;

    /**
     * Full-size image URLs from every rendered post and reply, kept in first-seen order without
     * duplicates; the list grows across pages and reloadData does not clear it.
     */
    private List<String> mImages;

    /**
     * compositeSubscription may be null, in which case the request made by loadData is not added
     * to it.
     */
    public AndroidChatGroupJsInterfaces(Activity activity, ChatGroupThreadFragment fragment, CompositeSubscription compositeSubscription, WebView webView, String tagId, String threadId, boolean isShowTag) {
        mActivity = activity;
        mFragment = fragment;
        this.compositeSubscription = compositeSubscription;
        mWebView = webView;
        mThreadId = threadId;
        mTagId = tagId;
        mIsShowTag = isShowTag;

        mPage = 0;
        mImages = new ArrayList<>();
    }

    public List<String> getImages() {
        return mImages;
    }

    /**
     * Refreshes the cached uid from GBUserManager when user info exists; otherwise it returns the
     * cached value, which is null if no user was ever seen.
     */
    public String getUid() {
        if (GBUserManager.getInstance().getUserInfo() != null) {
            mUid = GBUserManager.getInstance().getUserInfo().getUid();
        }
        return mUid;
    }

    /**
     * 设置是否仅看楼主
     */
    public void setOnlyHost(boolean onlyHost) {
        mOnlyHost = onlyHost;
    }

    public String getReplyPid() {
        return mReplyPid;
    }

    public String getCommentPid() {
        return mCommentPid;
    }

    public String getCommentUid() {
        return mCommentUid;
    }

    /**
     * 从第一页开始加载数据
     */
    public void reloadData() {
        // Resetting the counter before the reload makes the next loadNext request page 1 again.
        mPage = 0;
        mWebView.reload();
    }

    /**
     * 加载下页数据
     */
    private void loadNext() {
        // The counter is incremented before the request, so it advances even when the request
        // fails.
        mPage++;
        loadData(mPage);
    }

    /**
     * 加载数据
     */
    protected void loadData(final int page) {
        // Requests the page on the io scheduler and handles the result on the main thread; a null
        // result, or one arriving after the fragment detaches or the activity finishes, is
        // dropped.
        Subscription subscription = ChatGroupService.getInstance()
                .getThreadDetail(mTagId, mThreadId, String.valueOf(page), mOnlyHost ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgModel<ThreadDetailInfo>>() {
                    @Override
                    public void call(MsgModel<ThreadDetailInfo> threadDetailInfoMsgModel) {
                        if (null == threadDetailInfoMsgModel
                                || mFragment.isDetached()
                                || mActivity.isFinishing()) {
                            return;
                        }

                        // Code 100 is treated as success; any other code shows the server message
                        // and closes the activity.
                        if (threadDetailInfoMsgModel.getCode() == 100) {
                            ThreadDetailInfo info = threadDetailInfoMsgModel.getResult();

                            // Page 1 carries the main post, which is rendered before its replies;
                            // later pages only check whether the last page was reached.
                            if (info.getPage() == 1) {
                                setPostContent(info);
                            } else {
                                // For example, totalPage "3" with page 3 shows the toast, while
                                // page 2 does not.
                                if (Integer.parseInt(info.getTotalPage()) <= info.getPage()) {
                                    ToastUtils.show("已加载全部");
                                }
                            }

                            // Replies are appended for every page, including page 1, where they
                            // follow the main post.
                            mFragment.hideLoading();
                            addMoreReply(info);
                        } else {
                            ToastUtils.show(threadDetailInfoMsgModel.getMsg());
                            mActivity.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mFragment.isDetached() || mActivity.isFinishing()) {
                            return;
                        }

                        // A timeout or a missing network shows the no-network toast. Any other
                        // failure shows a message naming the thread content for page 0 or 1, and
                        // the replies for later pages. Every failure then closes the host
                        // activity.
                        if (NetUtils.isNetworkAvailable(mActivity)) {
                            if (!(throwable instanceof SocketTimeoutException)) {
                                if (page <= 1) {
                                    ToastUtils.show("未知错误，加载话题内容失败");
                                } else {
                                    ToastUtils.show("未知错误，加载回帖内容失败");
                                }
                            } else {
                                mFragment.showNoNetworkToast();
                            }
                        } else {
                            mFragment.showNoNetworkToast();
                        }

                        mFragment.getActivity().finish();
                    }
                });

        if (null != compositeSubscription) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Renders the main post. It posts an EventBus event saying whether the author is the current
     * user and records the pid. It collects and rewrites the images, strips CRLF pairs and passes
     * nine arguments to the page's setPostContent. The click flag is "1" only when info.getClick()
     * equals 14.
     */
    protected void setPostContent(ThreadDetailInfo info) {
        Reply reply = info.getThread().getPost();
        EventBus.getDefault().post(new ChatGroupThreadAdminEvent(isAdmin(reply.getUid())));

        mReplyPid = reply.getPid();

        addImagesUrl(reply.getMessage());
        reply.setMessage(replaceImageUrl(reply.getMessage()));

        // CRLF pairs are removed rather than escaped; a lone \n or \r is left for callJSFunc to
        // escape.
        reply.setMessage(reply.getMessage().replaceAll("\r\n", ""));
        callJSFunc("setPostContent",
                reply.getAvatar(), htmlSingleQuote(reply.getNick()),
                StringUtils.formatRecentTime(reply.getDateline()),
                htmlSingleQuote(info.getThread().getSubject()),
                htmlSingleQuote(reply.getMessage()),
                info.getThread().getClick14(), info.getClick() == 14 ? "1" : "0",
                info.getMtagInfo().getTagName(), mIsShowTag ? "1" : "0");
    }

    protected void addMoreReply(ThreadDetailInfo info) {
        // The whole page of replies travels as one JSON string argument, which callJSFunc then
        // escapes.
        callJSFunc("addMoreReply", getReplyJsonData(info).toString());
    }

    /**
     * Builds {data, page, totalpage}, where each reply carries id, uid, avatar, nick, time,
     * message, admin, host and a comments array. "admin" is true when a uid matches the logged-in
     * user, and "host" when it matches the thread host. A null reply list yields an empty data
     * array. A JSONException is only printed, so the returned object may be partly filled.
     */
    public JSONObject getReplyJsonData(ThreadDetailInfo info) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final JSONArray jsonArray = new JSONArray();
            if (info.getReply() != null) {
                for (Reply reply : info.getReply()) {
                    // Each reply's images are collected before its message is rewritten, and the
                    // rewritten message is stored back on the Reply object.
                    addImagesUrl(reply.getMessage());
                    reply.setMessage(replaceImageUrl(reply.getMessage()));

                    JSONObject replyObject = new JSONObject();
                    replyObject.put("id", reply.getPid());
                    replyObject.put("uid", reply.getUid());
                    replyObject.put("avatar", reply.getAvatar());
                    replyObject.put("nick", htmlSingleQuote(reply.getNick()));
                    replyObject.put("time", StringUtils.formatRecentTime(reply.getDateline()));
                    // Reply and comment messages go through htmlEscape, unlike the main post, so
                    // double quotes are dropped and newlines become <br /> tags.
                    replyObject.put("message", htmlEscape(reply.getMessage()));
                    replyObject.put("admin", isAdmin(reply.getUid()));
                    replyObject.put("host", reply.getUid().equals(info.getHostInfo().getUid()));

                    JSONArray array = new JSONArray();
                    for (Comment comment : reply.getComment()) {
                        JSONObject object = new JSONObject();
                        object.put("id", comment.getId());
                        object.put("uid", comment.getUid());
                        object.put("nick", htmlSingleQuote(comment.getNick()));
                        object.put("message", htmlEscape(comment.getContent()));
                        object.put("admin", isAdmin(comment.getUid()));
                        array.put(object);
                    }
                    replyObject.put("comments", array);

                    jsonArray.put(replyObject);
                }
            }
            jsonObject.put("data", jsonArray);
            jsonObject.put("page", info.getPage());
            jsonObject.put("totalpage", info.getTotalPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * For rawImg(42,this), the captured 42 becomes a URL ending in /42/1; a URL already in mImages
     * is not added again.
     */
    public void addImagesUrl(String message) {
        Matcher m = PATTERN_IMAGE_RAW.matcher(message);
        while (m.find()) {
            String url = "http://p.img4399.com/" + m.group(1) + "/1";
            if (!mImages.contains(url)) {
                mImages.add(url);
            }
        }
    }

    /**
     * A value ending in .../1#resize_img becomes .../5: the final digit and the marker are
     * replaced by 5. Each match is replaced everywhere in the message through String.replace.
     */
    public String replaceImageUrl(String message) {
        Matcher m = PATTERN_REPLACE_IMAGE.matcher(message);
        while (m.find()) {
            message = message.replace(m.group(1), m.group(2) + "5");
        }
        return message;
    }

    //=========================================
    // JavaScript接口回调
    //=========================================

    @JavascriptInterface
    public void loadNextData() {
        // Called by the page to fetch the following page; like every @JavascriptInterface method,
        // it runs on the WebView's JavaScript thread, not the main thread.
        loadNext();
    }

    @JavascriptInterface
    public void gotoTag() {
        // Opens the tag screen only when GBChatGroupManager knows the tag; otherwise a toast says
        // the group is not available.
        if (GBChatGroupManager.getInstance().getTagById(mTagId) == null) {
            ToastUtils.show("在线玩未接入该圈子，可登录4399游戏盒访问");
        } else {
            EventUtils.onChatbarThreadTagAccess(mActivity);
            IntentUtils.startClassWithChatGroupTag(mFragment.getActivity(), ChatGroupTagActivity.class, mTagId);
        }
    }

    @JavascriptInterface
    public void clickLike() {
        // The loading indicator shown here is hidden on every path: not logged in, login-check
        // failure, and the result and error handlers in requestClickLike.
        mFragment.showLoading();
        EventUtils.onChatbarThreadLikePress(mActivity);
        mFragment.compositeSubscription.add(GBChatGroupManager.getInstance().checkLogin(mActivity).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                if (isLogin) {
                    requestClickLike();
                } else {
                    mFragment.hideLoading();
                    ToastUtils.show("聊吧功能需要用户登录");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mFragment.hideLoading();
                // A login-check failure shows the no-network toast only when the network is down
                // or the call timed out; other errors just hide the loading indicator.
                if (!NetUtils.isNetworkAvailable(mActivity) || throwable instanceof SocketTimeoutException) {
                    mFragment.showNoNetworkToast();
                }
            }
        }));
    }

    protected void requestClickLike() {
        // Code 100 calls the page's showClickLike with no arguments; any other code shows the
        // server message.
        ChatGroupService.getInstance().likeThread(mTagId, mThreadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgModel<Object>>() {
                    @Override
                    public void call(MsgModel<Object> objectMsgModel) {
                        mFragment.hideLoading();
                        if (objectMsgModel.getCode() == 100) {
                            callJSFunc("showClickLike");
                        } else {
                            ToastUtils.show(objectMsgModel.getMsg());
                        }
                    }
                }, getErrorAction("未知错误，点赞失败"));
    }

    @JavascriptInterface
    public void delReply(final String replyId) {
        // Unlike clickLike, no loading indicator is shown; once the login check passes,
        // requestDelReply asks for confirmation.
        EventUtils.onChatbarThreadReplyDelete(mActivity);
        mFragment.compositeSubscription.add(GBChatGroupManager.getInstance().checkLogin(mActivity).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                if (isLogin) {
                    requestDelReply(replyId);
                } else {
                    ToastUtils.show("聊吧功能需要用户登录");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!NetUtils.isNetworkAvailable(mActivity) || throwable instanceof SocketTimeoutException) {
                    mFragment.showNoNetworkToast();
                }
            }
        }));
    }

    /**
     * Only the positive button sends deleteReply; success reloads from page 1, so the list is
     * redrawn without the removed reply.
     */
    protected void requestDelReply(final String replyId) {
        new GBAlertDialog.Builder(mActivity)
                .setMessage("确认要删除回复？")
                .setPositiveButtonText("删除")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ChatGroupService.getInstance().deleteReply(mTagId, mThreadId, replyId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MsgModel<Object>>() {
                                    @Override
                                    public void call(MsgModel<Object> objectMsgModel) {
                                        if (objectMsgModel.getCode() == 100) {
                                            ToastUtils.show("删除回复成功");
                                            reloadData();
                                        } else {
                                            ToastUtils.show(objectMsgModel.getMsg());
                                        }
                                    }
                                }, getErrorAction("未知错误，删除回复失败"));
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @JavascriptInterface
    public void delComment(final String commentId) {
        // Uses the same login gate as delReply, leading to requestDelComment.
        mFragment.compositeSubscription.add(GBChatGroupManager.getInstance().checkLogin(mActivity).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                if (isLogin) {
                    requestDelComment(commentId);
                } else {
                    ToastUtils.show("聊吧功能需要用户登录");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!NetUtils.isNetworkAvailable(mActivity) || throwable instanceof SocketTimeoutException) {
                    mFragment.showNoNetworkToast();
                }
            }
        }));
    }

    /**
     * Mirrors requestDelReply for a comment: confirm, call deleteComment, and on code 100 reload
     * from page 1.
     */
    protected void requestDelComment(final String commentId) {
        new GBAlertDialog.Builder(mActivity)
                .setMessage("确认要删除评论？")
                .setPositiveButtonText("删除")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ChatGroupService.getInstance().deleteComment(mTagId, mThreadId, commentId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MsgModel<Object>>() {
                                    @Override
                                    public void call(MsgModel<Object> objectMsgModel) {
                                        if (objectMsgModel.getCode() == 100) {
                                            ToastUtils.show("删除评论成功");
                                            reloadData();
                                        } else {
                                            ToastUtils.show(objectMsgModel.getMsg());
                                        }
                                    }
                                }, getErrorAction("未知错误，删除评论失败"));
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @JavascriptInterface
    public void postComment(String pid, String uid, final String nick) {
        mCommentPid = pid;
        mCommentUid = uid;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFragment.setReplyTarget(nick);
            }
        });
    }

    @JavascriptInterface
    public void gotoUserInfo(String uid) {
        // Logs the event and opens the personal homepage of the given uid.
        EventUtils.onChatbarThreadUserIcon(mActivity);
        IntentUtils.openPersonalHomepage(mActivity, uid);
    }

    //=========================================
    // 辅助方法
    //=========================================

    protected Action1 getErrorAction(final String message) {
        // Shared error handler that always hides loading, then shows the given message when the
        // network is up and the error is not a timeout, or the no-network toast otherwise.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mFragment.hideLoading();
                if (NetUtils.isNetworkAvailable(mActivity) && !(throwable instanceof SocketTimeoutException)) {
                    ToastUtils.show(message);
                } else {
                    mFragment.showNoNetworkToast();
                }
            }
        };
    }


    /**
     * Builds a javascript: URL that calls funcName with each argument as a single-quoted string,
     * e.g. callJSFunc("f", "a'b") loads javascript:f('a\'b'); while no arguments give f();.
     * Backslashes are doubled before quotes are escaped, so the escapes added for quotes are not
     * doubled again. StringBuffer appends a null argument as the text null, so the page receives
     * 'null'. Nothing is loaded if mWebView is null.
     */
    protected void callJSFunc(String funcName, String... params) {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append(funcName);
        sb.append("(");
        if (null != params && params.length > 0) {
            boolean needComma = false;
            for (String object : params) {
                if (needComma) {
                    sb.append(",");
                } else {
                    needComma = true;
                }
                // escape the value so it stays inside the single-quoted JS string literal
                String value = object == null ? null : object.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                sb.append("'");
                sb.append(value);
                sb.append("'");
            }
        }
        sb.append(");");
        // The full script, including user content, is written to the debug log.
        LogUtils.debug(TAG, sb.toString());
        if (null != mWebView) {
            mWebView.loadUrl(sb.toString());
        }
    }

    /**
     * True only when uid equals the logged-in user's uid; with no known user it is false.
     */
    public boolean isAdmin(String uid) {
        return getUid() == null ? false : getUid().equals(uid);
    }

    /**
     * Replaces each ' with &#39;; text that StringUtils.isEmpty reports as empty is returned
     * unchanged.
     */
    public static String htmlSingleQuote(String text) {
        return StringUtils.isEmpty(text) ? text : text.replaceAll("'", "&#39;");
    }

    /**
     * Applies htmlSingleQuote, then removes every double quote and turns each \n into <br />; e.g.
     * a"b'c\nd becomes ab&#39;c<br />d.
     */
    public static String htmlEscape(String text) {
        return StringUtils.isEmpty(text) ? text : htmlSingleQuote(text).replaceAll("\"", "").replaceAll("\n", "<br />");
    }
}
