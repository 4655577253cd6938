/*
 * Shows one chat-group thread as a bundled HTML page in a WebView, with a native emoji keyboard
 * below it for posting replies and comments. onViewCreated reads the tag id, thread id and
 * show-tag flag from the arguments and hands them, with this fragment, to the JavaScript bridge.
 * It then loads the page and attaches the keyboard. The bridge supplies the image list, the reply
 * and comment pids and reloadData, while the fragment posts through ChatGroupService on an io
 * thread and handles results on the main thread. Every subscription goes into the inherited
 * compositeSubscription, and page-load progress drives an animated progress bar.
 */
package com.h4399.gamebox.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.utils.ChatGroupParams;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.ui.ChatGroupPublishActivity;
import com.h4399.gamebox.ui.GameDetailThumMulActivity;
import com.h4399.gamebox.ui.PersonalEditActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidChatGroupJsInterfaces;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogWatch;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MyWebView;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.ProgressDialog;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.emoji.DisplayRules;
import org.kymjs.chat.widget.KJChatKeyboard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements AnimatorListener so that the fragment itself receives the end callback of each
 * progress animation and can hide the bar once loading is complete.
 */
public class ChatGroupThreadFragment extends BaseFragment implements Animator.AnimatorListener {
    private static final String TAG = ChatGroupThreadFragment.class.getSimpleName();
    private static final String SHOW_TAG_KEY = "key_show_tag";

    /**
     * Argument keys shared by newInstance and loadArguments; they must match in both places or the
     * values read back are null or false.
     */
    private static String THREAD_ID_KEY = "key_thread_id";
    private static String TAG_ID_KEY = "key_tag_id";
    /**
     * Request code for the thread-edit screen; onActivityResult reloads the page only for this
     * code combined with RESULT_OK.
     */
    private static int REQUEST_CODE_PUBLISH = 45;


    @InjectView(R.id.rl_content) RelativeLayout mContent;
    @InjectView(R.id.ll_input_zone) LinearLayout mInputZone;
    @InjectView(R.id.pb_progress) ProgressBar mProgressBar;


    private MyWebView webView;
    private AndroidChatGroupJsInterfaces jsInterfaces;
    private KJChatKeyboard keyboard;

    protected ProgressDialog progressDialog;
    private String threadId;
    private String tagId;
    private boolean showTag;
    /**
     * Replaced wholesale by the keyboard's onImagesChanged callback and sent with a reply as
     * attachments; comments never use it.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Used with find, so it can match anywhere in the URL. The greedy ".+/" lets group 1 capture
     * the digit run after the last slash, e.g. a link ending in "/thread/12345_2.htm" yields
     * "12345".
     */
    private static final Pattern THREAD_URL_PATTERN = Pattern.compile(".+.examplegames.example/.+/(\\d+)(_.+)?.htm");

    /**
     * Builds the fragment with its arguments. Use this rather than the constructor, because
     * loadArguments reads the Bundle without checking it for null.
     */
    public static ChatGroupThreadFragment newInstance(String tagId, String threadId, boolean showTag) {
        ChatGroupThreadFragment fragment = new ChatGroupThreadFragment();
        Bundle args = new Bundle();
        args.putString(TAG_ID_KEY, tagId);
        args.putString(THREAD_ID_KEY, threadId);
        args.putBoolean(SHOW_TAG_KEY, showTag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_thread;
    }

    /**
     * Must run before initWebView, because the bridge is built from tagId, threadId and showTag.
     * showTag defaults to false when the key is absent.
     */
    protected void loadArguments() {
        Bundle args = getArguments();
        threadId = args.getString(THREAD_ID_KEY);
        tagId = args.getString(TAG_ID_KEY);
        showTag = args.getBoolean(SHOW_TAG_KEY, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: the dialog and arguments come first, then the WebView and bridge that
        // need them, then the page load, and finally the keyboard, whose callbacks use
        // jsInterfaces.
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        loadArguments();
        LogWatch.start();
        initWebView();
        showLoadingView();
        loadChatPage();
        initKeyboard();
    }

    private void initWebView() {
        // The WebView is created in code and added to mContent rather than inflated, so it is
        // destroyed by hand in onDestroy.
        webView = new MyWebView(getActivity());
        mContent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Third-party cookie control only exists from API 21, so older devices keep the platform
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Serves cached resources whenever they exist, even stale ones, and goes to the network
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // Pages loaded from file URLs, such as the bundled thread page, are kept from reading
        // other files or cross-origin content; these setters only exist from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        // Extends the default user agent with device details and a fixed app marker appended at
        // the end.
        webSettings.setUserAgentString(DeviceUserAgentUtils.buildUserAgent(webSettings.getUserAgentString()) + " app.examplegames.examplegameswan");

        jsInterfaces = new AndroidChatGroupJsInterfaces(getActivity()
                , this
                , compositeSubscription
                , webView, tagId, threadId, showTag);
        // Exposes the bridge to page scripts as the global object "ChatGroupInterfaces"; the
        // bundled HTML must use this exact name.
        webView.addJavascriptInterface(jsInterfaces, "ChatGroupInterfaces");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Passes -1, which updateProgress scales to a target of -10; that only starts an
                // animation if the bar's current progress is at or below that value.
                ChatGroupThreadFragment.this.updateProgress(-1);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 101 scales to 1010, matching the end of the onProgressChanged range, so the bar
                // is driven to its completion value.
                ChatGroupThreadFragment.this.updateProgress(101);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The WebView never navigates away, because this always returns true. A URL that
                // is in the bridge's image list opens the image viewer at that image's position,
                // and a recognised thread URL opens its detail screen. Any other URL is silently
                // ignored.
                if (jsInterfaces.getImages()
                        .contains(url)) {
                    Bundle bundle = new Bundle();
                    // The cast assumes the bridge's image list is an ArrayList, which
                    // putStringArrayList requires.
                    bundle.putStringArrayList("pics", (ArrayList<String>) jsInterfaces.getImages());
                    bundle.putInt("id", jsInterfaces.getImages()
                            .indexOf(url));
                    bundle.putString("thread_id", threadId);
                    bundle.putInt("scale_type", 3);
                    bundle.putInt("type", 0);
                    IntentUtils.startActivityClassWithBundle(getActivity(), GameDetailThumMulActivity.class, bundle);
                } else {
                    String originThreadId = parseThreadId(url);
                    if (!StringUtils.isBlank(originThreadId)) {
                        IntentUtils.openGameDetail(getActivity(), originThreadId);
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shifted by one, so WebView progress 0–100 becomes 1–101 and then a bar target of
                // 10–1010 in updateProgress. For example, 49 becomes 50 and then 500.
                ChatGroupThreadFragment.this.updateProgress(newProgress + 1);
            }
        });
    }

    /**
     * Returns group 1 of the first match, or null when the pattern does not match, which the
     * caller treats as blank and skips.
     */
    private String parseThreadId(String url) {
        Matcher matcher = THREAD_URL_PATTERN.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    private void loadChatPage() {
        // Queued through post so the load runs on a later pass of the UI loop, after the WebView
        // has been added to the hierarchy.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("file:///android_asset/formus/chat_group_thread.html");
            }
        });
    }

    /**
     * <p>初始化键盘控件</p>
     */
    private void initKeyboard() {
        // Built in code and added to mInputZone at the end, after all listeners are set.
        keyboard = new KJChatKeyboard(getActivity());
        keyboard.setClickable(true);
        keyboard.getSendBtn().setEnabled(false);//默认发送按钮不可用
        keyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                EmojiconEditText editTextBox = (EmojiconEditText) keyboard.getEditTextBox();
                // A valid post needs at least 5 characters of post text. At 4 the send button
                // stays disabled, and at 5 it is enabled, matching the length check in
                // onTextIntercepted.
                if (editTextBox.getPostText().length() < 5) {
                    keyboard.getSendBtn().setEnabled(false);
                } else {
                    keyboard.getSendBtn().setEnabled(true);
                }

                // keyboard mode depends on whether a reply head is set
                if (editTextBox.getHead() == null) {
                    keyboard.setType(0);
                } else {
                    keyboard.setType(5);
                }

            }
        });
        keyboard.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean onTextIntercepted(String text) {
                // Repeats the length check because it can run without the button. Blank text gives
                // one toast and text under 5 characters gives another. Returning false in every
                // branch leaves the event to the keyboard's own handling.
                EmojiconEditText editTextBox = (EmojiconEditText) keyboard.getEditTextBox();
                final String postText = editTextBox.getPostText();
                if (StringUtils.isBlank(postText)) {
                    ToastUtils.showShortMessage("空内容");
                } else if (postText.length() < 5) {
                    ToastUtils.showShortMessage("内容少于5个字");
                } else {
                    // The post is sent only after checkLogin succeeds. A missing network or a
                    // timed-out call shows the no-network toast; any other failure shows a
                    // generic error message.
                    compositeSubscription.add(
                            GBChatGroupManager.getInstance().checkLogin(getActivity())
                                    .subscribe(new Action1<Boolean>() {
                                          @Override
                                          public void call(Boolean success) {
                                              if (success) {
                                                  sendPost(postText);
                                              } else {
                                                  ToastUtils.showShortMessage("聊吧功能需要用户登录");
                                              }
                                          }
                                      }, new Action1<Throwable>() {
                                          @Override
                                          public void call(Throwable throwable) {
                                              if (!NetUtils.isNetworkAvailable(getActivity())) {
                                                  showNoNetworkToast();
                                              } else if (throwable instanceof SocketTimeoutException) {
                                                  showNoNetworkToast();
                                              } else {
                                                  ToastUtils.showShortMessage("未知错误，发表失败");
                                              }
                                          }
                                      }
                                    )
                    );

                }
                return false;
            }

            @Override
            public void onFaceiconSelected(Faceicon faceicon) {
            }

            @Override
            public void onEmojiconSelected(Emojicon emoji) {
                EditText editText = keyboard.getEditTextBox();
                // Chooses where to put the emoji. With no cursor, or with the cursor at or past
                // the end, it is appended. A selection is replaced by it, and otherwise it is
                // inserted at the cursor.
                int index = editText.getSelectionStart();
                if (index < 0 || index >= editText.getEditableText().length()) {
                    editText.append(emoji.getValue());
                } else if (editText.hasSelection()) {
                    Editable edit = editText.getEditableText();
                    edit.replace(index, editText.getSelectionEnd(), emoji.getValue());
                } else {
                    Editable edit = editText.getEditableText();
                    edit.insert(index, emoji.getValue());
                }
            }

            @Override
            public void onEmojiconDeleted(Emojicon emoji) {
                // Removes the character or emoji before the cursor using the emoji library's own
                // backspace rules.
                DisplayRules.backspace(keyboard.getEditTextBox());
            }

            @Override
            public void onMenuItemSelected(int index) {
            }

            @Override
            public void onImagesChanged(List<String> paths) {
                // Stores the keyboard's list reference directly, so later changes the keyboard
                // makes to that list show up here too.
                imageUrls = paths;
            }
        });//点击事件监听器
        mInputZone.addView(keyboard);
    }

    protected void sendPost(String text) {
        // The text argument is overwritten: the post text is re-read from the box and its emojis
        // encoded, so the value from onTextIntercepted only serves as a trigger.
        EmojiconEditText editTextBox = (EmojiconEditText) keyboard.getEditTextBox();
        text = GBEmojiManager.getInstance().encodeEmojis(editTextBox.getPostText());
        progressDialog.showSubmitting();
        // A null head means a plain reply to the thread. A head set by setReplyTarget sends a
        // comment on the pid held by the bridge instead.
        if (editTextBox.getHead() == null) {
            EventUtils.onChatbarThreadReply(getContext());
            // Newlines are turned into HTML line breaks only for replies; comments are sent as the
            // encoded text.
            text = text.replaceAll("\n", "<br />");
            // This runs in two steps. The reply fields and the selected images are first packed
            // into a multipart body on an io thread. Only when that succeeds is the body posted,
            // with its own error handler. A failure in either step hides the dialog through
            // createErrorHandler.
            compositeSubscription.add(ChatGroupParams.imagesUploadRequest(getContext(), ChatGroupParams.postReplyParams(ChatGroupService.getInstance().getCurrentUserId(), tagId, threadId, jsInterfaces.getReplyPid(), text), imageUrls).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MultipartBody>() {
                        @Override
                        public void call(MultipartBody multipartBody) {
                            compositeSubscription.add(ChatGroupService.getInstance().postReply(multipartBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MsgModel>() {
                                @Override
                                public void call(MsgModel msgModel) {
                                    progressDialog.hide();
                                    // Code 100 is success: the dialog is hidden, the attachments
                                    // are dropped, the keyboard panel is closed, and the page
                                    // reloads through the bridge to show the new post.
                                    if (msgModel.getCode() == 100) {
                                        EventUtils.onChatGroupPost(getContext(), "reply");
                                        showLoadingView();
                                        imageUrls = null;
                                        keyboard.hideLayout();
                                        jsInterfaces.reloadData();
                                    } else {
                                        // Code 121 also opens the profile edit screen with the
                                        // chat-group flag. In every failure case the server
                                        // message is shown as a toast.
                                        if (msgModel.getCode() == 121) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("extra_chat_group_flag", true);
                                            IntentUtils.startActivityClassWithBundle(getActivity(), PersonalEditActivity.class, bundle);
                                        }
                                        ToastUtils.showShortMessage(msgModel.getMsg());
                                    }
                                }
                            }, createErrorHandler("未知错误，发表回复失败")));
                        }
                    }, createErrorHandler("未知错误，解析图片失败")));
        } else {
            // Comment path: no images and no multipart step. The result is handled the same way as
            // a reply, apart from the event label passed to onChatGroupPost.
            compositeSubscription.add(ChatGroupService.getInstance().postComment(tagId, threadId, jsInterfaces.getCommentPid(), text, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MsgModel>() {
                                   @Override
                                   public void call(MsgModel msgModel) {
                                       progressDialog.hide();
                                       if (msgModel.getCode() == 100) {
                                           EventUtils.onChatGroupPost(getContext(), "Comment");
                                           showLoadingView();
                                           imageUrls = null;
                                           keyboard.hideLayout();
                                           jsInterfaces.reloadData();
                                       } else {
                                           if (msgModel.getCode() == 121) {
                                               Bundle bundle = new Bundle();
                                               bundle.putBoolean("extra_chat_group_flag", true);
                                               IntentUtils.startActivityClassWithBundle(getActivity(), PersonalEditActivity.class, bundle);
                                           }
                                           ToastUtils.showShortMessage(msgModel.getMsg());
                                       }
                                   }
                               }
                            , createErrorHandler("未知错误，发表评论失败")
                    ));
        }
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the WebView before the bridge reference is dropped. The progress
        // animator loses its listeners before it is cancelled, so its end callback does not touch
        // the bar during teardown. keyboard is assumed non-null, which holds once onViewCreated
        // has run.
        progressDialog.dismiss();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
            jsInterfaces = null;
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        keyboard.removeAllViews();
        keyboard.setOnOperationListener(null);
        keyboard = null;
        super.onDestroy();
    }

    /**
     * Switches the bridge between showing all posts and only the host's posts, then shows the
     * loading view and reloads the page.
     */
    public void setOnlyHost(boolean onlyHost) {
        EventUtils.onChatbarThreadHostRead(getContext());
        jsInterfaces.setOnlyHost(onlyHost);
        showLoadingView();
        jsInterfaces.reloadData();
    }


    /**
     * Puts a "回复 target:" head in the edit box. A non-null head switches the keyboard to type 5 on
     * the next text change and makes sendPost take the comment path. It then focuses the box and
     * shows the keyboard.
     */
    public void setReplyTarget(String target) {
        ((EmojiconEditText) keyboard.getEditTextBox()).setHead("回复 " + target + ":");
        keyboard.getEditTextBox().requestFocus();
        keyboard.showKeyboard(getContext());
    }

    /**
     * Opens the editor only after checkLogin succeeds. Unlike posting, a failure here with the
     * network up and no timeout shows nothing.
     */
    public void checkLoginAndEditThread() {
        EventUtils.onChatbarThreadEdit(getContext());
        compositeSubscription.add(
                GBChatGroupManager.getInstance().checkLogin(getActivity())
                        .subscribe(new Action1<Boolean>() {
                                      @Override
                                      public void call(Boolean success) {
                                          if (success) {
                                              openPublishActivity();
                                          } else {
                                              ToastUtils.showShortMessage("聊吧功能需要用户登录");
                                          }
                                      }
                                  }, new Action1<Throwable>() {
                                      @Override
                                      public void call(Throwable throwable) {
                                          if (!NetUtils.isNetworkAvailable(getActivity())) {
                                              showNoNetworkToast();
                                          } else if (throwable instanceof SocketTimeoutException) {
                                              showNoNetworkToast();
                                          }
                                      }
                                  }
                        )
        );

    }

    protected void openPublishActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_edit_state", true);
        bundle.putString("extra_chat_group_tag_id", tagId);
        bundle.putString("extra_edit_thread", threadId);
        // Started from the fragment so the result comes back to this fragment's onActivityResult
        // under REQUEST_CODE_PUBLISH.
        IntentUtils.startFragmentClassForResult(ChatGroupThreadFragment.this, ChatGroupPublishActivity.class, bundle, REQUEST_CODE_PUBLISH);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == Activity.RESULT_OK) {
            showLoadingView();
            jsInterfaces.reloadData();
        }
    }

    /**
     * Same login gate as editing, leading to the confirmation dialog. Failures other than no
     * network or a timeout are silent.
     */
    public void checkLoginAndDeleteThread() {
        EventUtils.onChatbarThreadDelete(getContext());
        compositeSubscription.add(
                GBChatGroupManager.getInstance().checkLogin(getActivity())
                        .subscribe(new Action1<Boolean>() {
                                      @Override
                                      public void call(Boolean success) {
                                          if (success) {
                                              showDeleteDialog();
                                          } else {
                                              ToastUtils.showShortMessage("聊吧功能需要用户登录");
                                          }
                                      }
                                  }, new Action1<Throwable>() {
                                      @Override
                                      public void call(Throwable throwable) {
                                          if (!NetUtils.isNetworkAvailable(getActivity())) {
                                              showNoNetworkToast();
                                          } else if (throwable instanceof SocketTimeoutException) {
                                              showNoNetworkToast();
                                          }
                                      }
                                  }
                        )
        );
    }

    protected void showDeleteDialog() {
        new GBAlertDialog.Builder(getActivity())
                .setMessage("你确定要删除话题吗？")
                .setPositiveButtonText("删除")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Shows the loading view before the delete request. On code 100 the host
                        // activity is given RESULT_OK and finished. On a thrown error a toast is
                        // shown and the error view replaces the loading view.
                        ChatGroupThreadFragment.this.showLoadingView();
                        compositeSubscription.add(ChatGroupService.getInstance().deleteThread(tagId, threadId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Action1<MsgModel>() {
                                            @Override
                                            public void call(MsgModel msgModel) {
                                                if (msgModel.getCode() == 100) {
                                                    getActivity().setResult(Activity.RESULT_OK);
                                                    getActivity().finish();
                                                    ToastUtils.showShortMessage("删除话题成功");
                                                } else {
                                                    ToastUtils.showShortMessage(msgModel.getMsg());
                                                }
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                if (NetUtils.isNetworkAvailable(getActivity()) && !(throwable instanceof SocketTimeoutException)) {
                                                    ToastUtils.showShortMessage("未知错误，删除话题失败");
                                                } else {
                                                    showNoNetworkToast();
                                                }
                                                ChatGroupThreadFragment.this.showErrorView();
                                            }
                                        }
                                ));
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();

    }

    /**
     * Does not reload anything; it only shows the no-network toast.
     */
    public void retry() {
        showNoNetworkToast();
    }


    protected ObjectAnimator progressAnimator;

    /**
     * Can be called from any thread, because the work is posted to the bar. The value is scaled by
     * 10, and only a target at or above the current progress starts a new 2-second animation, so
     * the bar never moves backwards. Any running animation is cancelled and unhooked first so that
     * only one drives the bar.
     */
    public void updateProgress(final int progress) {
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null && mProgressBar.getProgress() <= progress * 10) {
                        if (progressAnimator != null) {
                            progressAnimator.cancel();
                            progressAnimator.removeListener(ChatGroupThreadFragment.this);
                        }
                        mProgressBar.setVisibility(View.VISIBLE);
                        progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), progress * 10);
                        progressAnimator.setDuration(2000L);
                        progressAnimator.start();
                        progressAnimator.addListener(ChatGroupThreadFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the bar only when the animation has reached at least 1000, i.e. a target from
        // WebView progress 99 or page finish. Shorter animations leave it visible.
        if (mProgressBar.getProgress() >= 10 * 100) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Both helpers post to the UI thread through runOnUiThread, so callers off the main thread can
     * use them. They need the fragment to still be attached, since getActivity is used without a
     * null check.
     */
    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.showSubmitting();
            }
        });
    }

    public void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.hide();
            }
        });
    }

    /**
     * Builds a shared failure callback. It hides the progress dialog, then shows the given hint
     * when the network is up and the error is not a timeout; otherwise it shows the no-network
     * toast.
     */
    protected Action1 createErrorHandler(final String hint) {
        return (new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                if (NetUtils.isNetworkAvailable(getActivity()) && !(throwable instanceof SocketTimeoutException)) {
                    ToastUtils.showShortMessage(hint);
                } else {
                    showNoNetworkToast();
                }
            }
        });
    }
}
