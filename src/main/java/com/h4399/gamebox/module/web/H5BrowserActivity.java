/*
 * Shows a web page opened by route, with intent extras for the URL, title, share data, back
 * behaviour and collect flags, and adds toolbar share and collect buttons around it. ARouter
 * injection fills the m-prefixed fields in onCreate, and parseArguments copies them into the
 * working fields. initView sets up the web view clients and loads the URL, and initData subscribes
 * to bus events and the collect status. The page status view shows loading until load progress, a
 * page event or an error decides otherwise. File inputs on the page are answered through a storage
 * permission request, the image picker and onActivityResult.
 */
package com.h4399.gamebox.module.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.ShareEntity;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.ui.webkit.H5WebViewLayout;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.IPermissionDialogCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.tools.WebViewUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.io.File;
import java.util.List;

/**
 * H5 浏览器界面
 */
@Route(path = "/app/url")
public class H5BrowserActivity extends H5BaseActivity {

    /**
     * WebChromeClient progress runs from 0 to 100; at this value or above the loading view gives
     * way to content, so 79 keeps loading and 80 shows the page.
     */
    private static final int PROGRESS_THRESHOLD = 80;

    /**
     * Collect states as received from queryCollectStatus; updateCollectIcon also treats -1 as a
     * signal to hide the button.
     */
    private static final int COLLECTED_STATE = 1;
    private static final int NOT_COLLECTED_STATE = 0;

    /** page title */
    protected String title;
    /** page url */
    protected String url;
    /** whether back navigates inside the web view first */
    protected boolean isBack;
    /** web browser layout */
    protected H5WebViewLayout webViewLayout;
    /** share entity */
    protected ShareEntity shareEntity = new ShareEntity();
    /** collect button */
    protected ImageButton collectButton;
    /** share button */
    protected ImageButton shareButton;
    /** the id of the corresponding activity */
    protected String activityId;
    /** whether collect button enable */
    protected boolean canCollect;
    /** H5 页面地址 */
    @Autowired(name = "key_url")
    String mKeyUrl;
    /** url title */
    @Autowired(name = "key_title")
    String mKeyTitle;
    /** share title */
    @Autowired(name = "share_title")
    String mShareTitle;
    /** share content */
    @Autowired(name = "share_content")
    String mShareContent;
    /** share target url */
    @Autowired(name = "share_target_url")
    String mShareTargetUrl;
    /** share icon url */
    @Autowired(name = "share_icon_url")
    String mShareIconUrl;
    /**
     * 1 turns on history-first back navigation in parseArguments; the default 0 and any other
     * value leave it off.
     */
    @Autowired(name = "is_back")
    int mIsBack = 0;

    @Autowired(name = "key_hdid")
    String mActivityId;

    /**
     * 1 enables the collect button; any other value disables it.
     */
    @Autowired(name = "collect")
    int isCanCollect;

    @Autowired(name = "key_toolbar_none")
    boolean isToolbarNone;

    /**
     * Current collect state for this activity id; set from the server query and flipped locally
     * after each successful toggle.
     */
    private int collectState = NOT_COLLECTED_STATE;
    private JsProvider jsProvider;


    private H5BrowserViewModel viewModel;

    /**
     * value callback to receive the selected file uri list
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The code of the image select
     */
    public static final int REQUEST_CODE_IMAGE = 10001;
    /**
     * load status enable
     */
    protected boolean loadingEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return true;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // Created here so that loadCollectState, which does nothing while the view model is null,
        // can run when initData or the user-info observer calls it.
        viewModel = ViewModelProviders.of(this).get(H5BrowserViewModel.class);
    }

    @Override
    protected void initData() {
        if (pageStatusController != null) {
            pageStatusController.showLoading();
        }
        // Pages can replace the share data and take over the loading indicator through these bus
        // events, which are tied to this activity's lifecycle.
        LiveDataBus.get().with("event_set_toolbar_share", ShareEntity.class)
                .observeEvent(this, this::setShareEntity);
        LiveDataBus.get().with("event_webview_load_status", Boolean.class)
                .observeEvent(this, this::onLoadStatusChanged);
        // Any user-info change, such as the login started by toggleCollect, queries the collect
        // state again so the icon matches the new account.
        H5UserManager.getInstance().observeUserInfo().observeEvent(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                loadCollectState();
            }
        });
        // The first query is skipped when no activity id was passed.
        if (!StringUtils.isBlank(activityId)) {
            loadCollectState();
        }
        // Checks only the collect flag, while updateShareButtons also needs a non-blank activity
        // id; whichever runs last decides the button's visibility.
        setCollectButtonVisible(canCollect);
    }

    @Override
    protected void initView() {
        setTitle(title);
        collectButton = findViewById(R.id.btn_collect);
        shareButton = findViewById(R.id.btn_share);
        collectButton.setOnClickListener(this::onCollectClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        // Called after the lookups so the parsed share data can set the buttons' visibility; calls
        // made before this point skip the null buttons.
        updateShareButtons();
        webViewLayout = findViewById(R.id.layout_web_browser);
        webViewLayout.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once a page has sent a load-status event, loadingEnabled stays false and
                // progress no longer touches the status view.
                if (newProgress >= PROGRESS_THRESHOLD && pageStatusController != null && loadingEnabled) {
                    pageStatusController.showContent();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The parameter hides the field, so the outer title is named in full; a title
                // passed in the intent always wins over the page's own.
                if (TextUtils.isEmpty(H5BrowserActivity.this.title)) {
                    setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Answers any earlier pending chooser with null first, so the web view is not left
                // waiting on a callback that is about to be replaced.
                cancelFileChooser();
                H5BrowserActivity.this.filePathCallback = filePathCallback;
                requestImagePermission();
                // Returning true claims the request; the stored callback is answered later by
                // onActivityResult or cancelFileChooser.
                return true;
            }
        });
        webViewLayout.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Here title is the field; the document title is used only when no intent title
                // was given.
                if (TextUtils.isEmpty(title)) {
                    String pageTitle = view.getTitle();
                    if (!TextUtils.isEmpty(pageTitle)) {
                        setTitle(pageTitle);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch to the error view, so a broken image or script
                // on the page leaves the content shown.
                if (pageStatusController != null && request.isForMainFrame()) {
                    pageStatusController.showError("加载失败");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes every SSL error stop the load instead of going on.
                handler.cancel();
            }
        });
        // The JS bridge is given a callback that loads the string the page sends as a new URL in
        // this same web view.
        jsProvider = new JsProvider.Builder(this, webViewLayout.getWebView())
                .setTitleObserver(this::loadUrlFromJs)
                .removeFlags(JsProvider.FLAG_GAME_PLUS)
                .build();
        // Loads the URL copied from the intent extras; loadUrl does nothing if the layout was not
        // found.
        loadUrl(url);
    }

    /**
     * Load collect state
     */
    private void loadCollectState() {
        if (viewModel != null) {
            // Each call starts a fresh query and adds a new observer bound to this activity's
            // lifecycle.
            viewModel.queryCollectStatus(activityId).observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@androidx.annotation.Nullable Integer isCollected) {
                    collectState = isCollected;
                    updateCollectIcon(collectState);
                }
            });
        }
    }

    @Override
    protected Object getPageStatusTarget() {
        return webViewLayout;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Reads the fields that ARouter injection filled before super.onCreate; each integer flag
        // becomes true only for the value 1.
        url = mKeyUrl;
        title = mKeyTitle;
        isBack = mIsBack == 1;
        canCollect = isCanCollect == 1;
        activityId = mActivityId;
        // Without a share target URL the default empty ShareEntity is kept, so the other share
        // extras are ignored.
        if (!StringUtils.isBlank(mShareTargetUrl)) {
            shareEntity = new ShareEntity(mShareTitle, mShareContent, mShareTargetUrl, mShareIconUrl);
        }
        updateShareButtons();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar's navigation button goes through the same handleBack as the system back key.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        if (isToolbarNone) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReload(View view) {
        super.onReload(view);
        // Reloads the URL from the intent, not the page the user may have navigated to since.
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // With isBack off, back closes the page even when the web view has history; subclasses can
        // change what finishPage does.
        if (isBack && webViewLayout.getWebView().canGoBack()) {
            webViewLayout.getWebView().goBack();
        } else {
            finishPage();
        }
    }

    /**
     * Toggle collect
     */
    private void toggleCollect() {
        // Three gates in order: the privacy check may stop here, a logged-out user is sent to
        // login, and only then is the request sent.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            return;
        } else if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().login(this);
        } else if (viewModel != null) {
            // The action sent is chosen by ActivityCollectionEntity from the current collect
            // state.
            viewModel.collectActivity(
                    activityId, ActivityCollectionEntity.getAction(collectState))
                    .observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@androidx.annotation.Nullable Boolean isCollected) {
                            // The view model only posts true on success, so this runs only then
                            // and flips the state locally: 0 becomes 1, while 1 or any other value
                            // becomes 0.
                            if (collectState == NOT_COLLECTED_STATE) {
                                collectState = COLLECTED_STATE;
                                ToastUtils.showShortResToast(R.string.square_my_activity_collected);
                            }else {
                                collectState = NOT_COLLECTED_STATE;
                                ToastUtils.showShortResToast(R.string.square_my_activity_collect_cancel);
                            }
                            updateCollectIcon(collectState);
                            // Broadcasts the new state on the event_activity_collect bus key to
                            // any observers.
                            LiveDataBus.get().with("event_activity_collect", Integer.class)
                                    .post(collectState);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled picker, also answers a pending file chooser with
        // null.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> result = Matisse.obtainPathResult(data);
                if (filePathCallback != null) {
                    // Only the first picked path is delivered, as a file URI; the picker allows a
                    // single selection.
                    Uri uri = Uri.fromFile(new File(result.get(0)));
                    Uri[] uris = new Uri[result.size()];
                    uris[0] = uri;
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                }
            } else {
                cancelFileChooser();
            }
        } else {
            cancelFileChooser();
        }
    }

    /**
     * Set share entity
     *
     * @param shareEntity the share entity
     */
    private void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        updateShareButtons();
    }

    /**
     * Load url by js
     *
     * @param url the url to be loaded
     */
    private void loadUrlFromJs(String url) {
        loadUrl(url);
    }

    private void onLoadStatusChanged(Boolean isLoading) {
        // Once any load-status event arrives, progress updates stop showing content, so from then
        // on the page alone drives the status view.
        loadingEnabled = false;
        if (isLoading) {
            pageStatusController.showLoading();
        } else {
            pageStatusController.showContent();
        }
    }

    private void onCollectClicked(View view) {
        // The current title, or an empty string when none is set, is sent with the collection
        // statistic before toggling.
        StatisticsUtils.trackSquareCollection(this, TextUtils.isEmpty(getTitle()) ? "" : getTitle().toString());
        toggleCollect();
    }

    private void onShareClicked(View view) {
        RouterHelper.openShareWithContent(shareEntity.title, shareEntity.url, shareEntity.icon, shareEntity.content);
    }

    private void updateCollectIcon(int collectState) {
        if (collectButton == null) {
            return;
        }
        if (collectState == COLLECTED_STATE) {
            collectButton.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_top_menu_collection_hover));
        } else if (collectState == -1) {
            collectButton.setVisibility(View.GONE);
        } else {
            collectButton.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_top_menu_collection));
        }
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    public void requestImagePermission() {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(this)) {
            return;
        } else {
            // Granted storage opens the picker; a denial shows the rejection dialog, and both a
            // denial and a cancelled explanation dialog answer the web view's chooser with null.
            PermissionUtils.requestStorageWithMessage(
                    this,
                    ResHelper.getString(R.string.permission_select_album_update_desc),
                    new IPermissionCallback() {
                        @Override
                        public void onGranted() {
                            openImagePicker();
                        }

                        @Override
                        public void onDenied() {
                            H5PermissionRejectAlertDialog.showStorageRejectedDialog(H5BrowserActivity.this);
                            cancelFileChooser();
                        }
                    },
                    new IPermissionDialogCallback() {
                        @Override
                        public void cancel() {
                            cancelFileChooser();
                        }
                    });
        }
    }

    protected void openImagePicker() {
        // Single-image picker without capture; its result comes back to onActivityResult under
        // REQUEST_CODE_IMAGE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Update share buttons
     */
    public void updateShareButtons() {
        // Share visibility follows the entity's hasShare flag, and collect visibility needs both a
        // non-blank activity id and the collect flag; the null checks skip buttons not yet looked
        // up.
        if (shareButton != null) {
            if (shareEntity.hasShare) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
        if (collectButton != null) {
            if (!StringUtils.isBlank(mActivityId) && canCollect) {
                collectButton.setVisibility(View.VISIBLE);
            } else {
                collectButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取消文件选择
     */
    public void cancelFileChooser() {
        // A null value tells the web view the selection was cancelled; clearing the field makes
        // later calls do nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 设置收藏按钮是否可见
     * @param canCollect 是否可见
     */
    public void setCollectButtonVisible(boolean canCollect) {
        if (collectButton != null) {
            if (canCollect) {
                collectButton.setVisibility(View.VISIBLE);
            } else {
                collectButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Load the url in the webview
     *
     * @param url the url to be loaded
     */
    protected void loadUrl(String url) {
        // The null guard makes calls before initView do nothing.
        if (webViewLayout != null) {
            webViewLayout.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the intent extras are already in the fields
        // when the base class starts setting up the page.
        ARouter.getInstance().inject(this);
        H5WebBinderDispatcher.getInstance().bindService(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the base class finishes destroying the activity.
        if (webViewLayout != null) {
            WebViewUtils.destroy(webViewLayout.getWebView());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The page is told it is pausing before the web view itself is paused; onResume uses the
        // reverse order.
        if (jsProvider != null) {
            WebUtils.sendPauseEvent(jsProvider.getSessionId());
        }
        WebViewUtils.pause(webViewLayout.getWebView(), isFinishing());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewUtils.resume(webViewLayout.getWebView());
        if (jsProvider != null) {
            WebUtils.sendResumeEvent(jsProvider.getSessionId());
        }
    }
}
