/*
 * Shows a chat group thread in a WebView that loads a local HTML page and talks to the view model
 * through a JavaScript bridge, with an emoji keyboard for writing replies. parseArguments fills
 * the thread arguments. initViews builds the WebView and places it inside the keyboard view.
 * onPreDataLoad hands the arguments to the view model and registers the bridge, and it relies on
 * initViews having created webView. initData loads the page and subscribes to view model events.
 * Those events drive page reloads, toolbar menu visibility, login prompts, closing the page and
 * choosing who a reply addresses.
 */
package com.h4399.gamebox.module.chatgroup.thread;

import android.annotation.TargetApi;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.webkit.DefaultWebSettings;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.WebViewUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;

@Route(path = "/chatgroup/thread")
public class ChatGroupThreadDetailActivity extends H5MiddlewareActivity<ChatGroupThreadDetailViewModel> {

    /**
     * 隐藏键盘, 刷新WebView并清空输入框
     */
    private void resetInputAndReload() {
        KeyBoardUtil.hideKeyboard(this);
        webView.reload();
        editText.setText("");
    }

    /**
     * H5页面跳转
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Every event, including unknown ones, first resets nickName to the thread author and rewrites
     * the hint, so any reload drops a reply target chosen earlier. ONLY_HOST reloads without
     * clearing the keyboard's text or image list, unlike RELOAD_WEBVIEW.
     */
    private void handleEvent(String reloadEvent) {
        nickName = viewModel.getAuthorNick();
        setInputHint(ResHelper.getFormatString(R.string.chat_group_thread_comment_nick, nickName));
        switch (reloadEvent) {
            case "RELOAD_WEBVIEW":
                keyBoard.clearEditText();
                keyBoard.refreshImageList();
                resetInputAndReload();
                break;
            case "RESET_TOOLBAR_MENU":
                updateMenuState(true);
                break;
            case "FINISH_ACTIVITY":
                // Asks the thread list to refresh through the bus before this page closes, so the
                // list reflects the change.
                LiveDataBus.get().with("event_reload_thread_list", Boolean.class).post(true);
                finishPage();
                break;
            case "ONLY_HOST":
                resetInputAndReload();
                break;
            default:
                break;
        }
    }

    /**
     * The emitted value is ignored; any emission triggers the login request. onFinishRequested and
     * onDetailReload work the same way.
     */
    private void onLoginRequired(Boolean required) {
        requestLogin();
    }

    private void onFinishRequested(Boolean flag) {
        finish();
    }

    /**
     * 设置回复对象并弹出键盘
     */
    private void setReplyTarget(String nick) {
        keyBoard.setType(5);
        // Stored so that sendComment can restore this reply target in the hint after a post
        // succeeds.
        nickName = nick;
        keyBoard.clearEditText();
        keyBoard.showEditText();
        setInputHint(ResHelper.getFormatString(R.string.chat_group_thread_comment_nick, nickName));

        EmoticonsKeyboardUtils.openSoftKeyboard(editText);
    }

    private void onDetailReload(Boolean load) {
        viewModel.reloadThread();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        // Only a loss of focus hides the soft keyboard; gaining focus leaves it alone.
        if (!hasFocus) {
            KeyBoardUtil.hideKeyboard(this);
        }
    }

    /**
     * 发表评论
     */
    private void sendComment(String content) {
        // When the privacy check fails, nothing is tracked or sent and the keyboard stays open.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            return;
        }

        StatisticsUtils.trackClick(this, "circles_topic", "点击发送");
        // Emoji names become emoji characters and newlines become HTML breaks for the web page;
        // for example "hi\nthere" is sent as "hi<br />there".
        final String sendText = EmojiManager.getInstance().replaceNamesWithEmojis(content).replaceAll("\n", "<br />");
        KeyBoardUtil.hideKeyboard(this);

        RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                // Posting happens only inside the level-one callback, and then only after the
                // subscribe check emits true. The reply takes its images from the keyboard's
                // current list.
                viewModel.requestSubscribe().observe(ChatGroupThreadDetailActivity.this
                        , new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isPostAllowed) {
                        if(isPostAllowed) {
                            viewModel.postReply(sendText, keyBoard.getImageList());
                            keyBoard.showTextHint();
                            keyBoard.setHintButtonDefaultContent(ResHelper.getFormatString(R.string.chat_group_thread_comment_nick, nickName));
                        }
                    }
                });
            }
        });
    }

    private void onOnlyHostClick(View view) {
        // Toggles are ignored while more content is loading, so the filter cannot change in the
        // middle of a page load.
        if (viewModel.isLoadingMore()) {
            return;
        }
        StatisticsUtils.trackClick(this, "circles_topic", "只看楼主按钮");
        viewModel.toggleOnlyHost();
        // The selected state is read back from the view model after toggling, so the button
        // mirrors viewModel.onlyHost rather than flipping on its own.
        onlyHostView.setSelected(viewModel.onlyHost);
    }

    private void onShareClick(View view) {
        // Opens the report screen, not a share sheet. The extra arguments are the tag id, the
        // thread id and two "0" values, in that order.
        final ArrayList<String> args = new ArrayList<>();
        args.add(tagId);
        args.add(threadId);
        args.add("0");
        args.add("0");
        RouterHelper.UserCenter.openReportWithData(this, "thread", "话题", viewModel.getAuthorNick(), viewModel.getThreadSubject(), viewModel.getPlainMessage(), args);
    }

    private void setInputHint(String hint) {
        // A non-empty global comment hint overrides the given hint on both the edit text and the
        // collapsed hint view. The hint addressing a nickname appears only when the global hint is
        // empty.
        final String defaultHint = GlobalStorage.getInstance().getCommentHint();
        if (!TextUtils.isEmpty(defaultHint)) {
            editText.setHint(defaultHint);
            hintView.setText(defaultHint);
        } else {
            editText.setHint(hint);
            hintView.setText(hint);
        }
    }

    private static final int MAX_NICK_LENGTH = 12;
    private void setTruncatedInputHint(String nick) {
        final String str = String.format(ResHelper.getString(R.string.chat_group_thread_comment_nick), nick);
        // The length check covers the whole formatted string, not just the nickname. A
        // 20-character result keeps its first 12 characters plus "...", giving 15 characters in
        // total.
        if (str.length() > MAX_NICK_LENGTH) {
            setInputHint(str.substring(0, MAX_NICK_LENGTH) + "...");
        } else {
            setInputHint(str);
        }
    }

    /**
     * ARouter fills these fields from the intent in parseArguments, and the bundle values then
     * overwrite them.
     */
    @Autowired(name = "key_tag_id")
    String tagId;

    @Autowired(name = "key_thread_id")
    String threadId;

    @Autowired(name = "key_flag")
    boolean showOriginal;

    protected EmotionsKeyBoard keyBoard;
    protected EmojiEditText editText;
    private EmojiTextView hintView;
    /**
     * 评论对象
     */
    String nickName;
    protected WebView webView;
    protected Menu menu;
    protected TextView onlyHostView;
    protected TextView reportView;
    /**
     * Appended to the WebView's default user agent in initViews; the leading space separates it
     * from the default string.
     */
    public static final String USER_AGENT_SUFFIX = " app.4399.4399wan";
    public static final String CHAT_THREAD_PAGE_URL = "file:///android_asset/formus/chat_group_thread.html";
    /**
     * Registered under the name "ChatGroupInterfaces" in onPreDataLoad and removed under the same
     * name in onDestroy.
     */
    protected ChatGroupThreadJsInterface jsInterface;

    @Override
    protected void onPreDataLoad() {
        super.onPreDataLoad();
        viewModel.setThreadArgs(tagId, threadId, showOriginal);

        jsInterface = new ChatGroupThreadJsInterface(this, viewModel);
        // A WebView exposes an added interface only to pages loaded afterwards, so this must come
        // before the page load in initData.
        webView.addJavascriptInterface(jsInterface, "ChatGroupInterfaces");
    }

    @Override
    protected void initData() {
        pageStatusController.showLoading();
        viewModel.resetChatGroupState();

        // JavaScript messages for this view model instance are routed to loadUrl, which lets the
        // page drive navigation in the WebView.
        WebUtils.observeJsMessage(this, viewModel.getInstanceId(), this::loadUrl);
        final String url = CHAT_THREAD_PAGE_URL;
        webView.loadUrl(url);

        viewModel.getReloadEvent().observe(this, this::handleEvent);
        viewModel.getNeedLoginEvent().observe(this, this::onLoginRequired);
        viewModel.getUnavailableEvent().observe(this, this::onFinishRequested);
        viewModel.getReplyTargetEvent().observe(this, this::setReplyTarget);
        LiveDataBus.get().with("event_reload_thread_detail", Boolean.class).observeEvent(this, this::onDetailReload);
        // The first fetch starts after every observer above is attached.
        viewModel.reloadThread();
    }

    @Override
    protected void initViews() {
        setTitle(R.string.chat_group_thread_activity_title);

        // Wrapping the activity in a MutableContextWrapper lets the WebView's base context be
        // swapped later without building a new view.
        webView = new WebView(new MutableContextWrapper(this));
        DefaultWebSettings settings = new DefaultWebSettings();
        settings.apply(webView);

        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + USER_AGENT_SUFFIX);
        // Both overloads pass every navigation to viewModel.openLink and return true, so the
        // WebView never navigates by itself. The first overload handles API 24 and later, and the
        // string overload handles older devices.
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                viewModel.openLink(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                viewModel.openLink(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //控制台输出js日志
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                System.out.println("chatGroup ==== " + cm.message());
                return super.onConsoleMessage(cm);
            }
        });

        keyBoard = (EmotionsKeyBoard) findViewById(R.id.key_board);
        // The WebView fills the keyboard view, which is also the target for page-status overlays.
        keyBoard.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText = keyBoard.getEditText();
        hintView = keyBoard.getTextViewHint();

        KeyBoardUtil.hideKeyboard(this);
        // The edit text starts non-focusable. The soft keyboard opens only through explicit calls
        // such as the one in setReplyTarget.
        editText.setFocusable(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));

        keyBoard.setImageListener(new EmotionsKeyBoard.OnImageListener() {
            @Override
            public boolean interceptImageClick() {
                // Returning true blocks the image click, which happens exactly when the privacy
                // check fails.
                return !PrivacyManager.getInstance().checkPrivacyLimit(ChatGroupThreadDetailActivity.this);
            }
        });

        keyBoard.setSendListener(content -> sendComment(content));
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Otherwise it first hides and
     * disables all four items, so passing false leaves everything hidden. With true, the author
     * sees edit and delete, and everyone else sees only-host and report.
     */
    protected void updateMenuState(boolean visible) {
        if (menu == null) {
            return;
        }

        MenuItem onlyHost = menu.findItem(R.id.item_only_host);
        MenuItem edit = menu.findItem(R.id.item_edit);
        MenuItem delete = menu.findItem(R.id.item_delete);
        MenuItem report = menu.findItem(R.id.item_report);

        onlyHost.setVisible(false);
        onlyHost.setEnabled(false);
        report.setVisible(false);
        report.setEnabled(false);
        edit.setVisible(false);
        edit.setEnabled(false);
        delete.setVisible(false);
        delete.setEnabled(false);

        if (!visible) {
            return;
        }

        if (viewModel.isHost()) {
            edit.setVisible(true);
            edit.setEnabled(true);
            delete.setVisible(true);
            delete.setEnabled(true);
        } else {
            onlyHost.setVisible(true);
            onlyHost.setEnabled(true);
            report.setVisible(true);
            report.setEnabled(true);

            // These items use custom action views, so their clicks are handled by listeners on
            // onlyHostView and reportView, which onCreateOptionsMenu sets up.
            onlyHostView.setOnClickListener(view -> onOnlyHostClick(view));
            reportView.setOnClickListener(view -> onShareClick(view));
        }
    }

    @Override
    protected Object getPageStatusTarget() {
        return keyBoard;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Injection reads the intent extras first, and the bundle then takes precedence. Missing
        // keys leave tagId as "", threadId as null and showOriginal as false.
        ARouter.getInstance().inject(this);
        tagId = bundle.getString("key_tag_id", "");
        threadId = bundle.getString("key_thread_id");
        showOriginal = bundle.getBoolean("key_flag", false);
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        // A change of user, for example after a login prompt, lets the view model retry whatever
        // action it had pending.
        viewModel.retryPendingAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_group_thread_detail, menu);

        // The views are looked up before this.menu is assigned, so updateMenuState can attach
        // listeners to them as soon as the menu exists.
        onlyHostView = ((TextView) menu.findItem(R.id.item_only_host).getActionView()
                .findViewById(R.id.tv_common_toolbar_menu));
        onlyHostView.setText(R.string.chat_group_only_host);

        reportView = ((TextView) menu.findItem(R.id.item_report).getActionView()
                .findViewById(R.id.tv_common_toolbar_menu));
        reportView.setText(R.string.report);

        this.menu = menu;
        // The menu starts fully hidden until a RESET_TOOLBAR_MENU event arrives.
        updateMenuState(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        webView.clearCache(true);
        webView.clearHistory();
        // The bridge is removed before the WebView is destroyed, and super.onDestroy runs last.
        webView.removeJavascriptInterface("ChatGroupInterfaces");
        WebViewUtils.destroy(webView);
        super.onDestroy();
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit and delete are acted on here, but the item is still passed to super, so selection
        // is not consumed in this method.
        switch (item.getItemId()) {
            case R.id.item_edit:
                RouterHelper.ChatGroup.openPublishThread(this, viewModel.getGroupId(), viewModel.getThreadId());
                break;
            case R.id.item_delete:
                viewModel.deleteThread();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the helper whether this pause is part of finishing the activity.
        WebViewUtils.onPause(webView, isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewUtils.onResume(webView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_thread_detail;
    }
}
