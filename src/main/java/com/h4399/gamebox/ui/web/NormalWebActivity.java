/*
 * Shows one promotional web page in a WebView created at runtime, taking its address and title
 * from a RecAdInfo passed in the intent. Page start, progress, finish and error callbacks from the
 * inner clients switch a ProgressLayout between loading, content and error states and animate a
 * progress bar, while the activity itself listens for the animation end to hide the bar. Two
 * flags, isError and isInDownload, are shared between these callbacks and onResume to decide when
 * content may be shown. The app's JavaScript bridges are attached only while the page about to
 * load has a URL that WhitelistManager accepts.
 */
package com.h4399.gamebox.ui.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidGameJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidLoginJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidUtilsJsInterfaces;
import com.h4399.gamebox.ui.webkit.WhitelistManager;
import com.h4399.gamebox.util.CookieUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;

/**
 * 比较普通的用来展现webView显示的element,一些推广用的h5广告
 */
public class NormalWebActivity extends BaseActivity implements  Animator.AnimatorListener{

    /**
     * These fields are package-private so the view injector can assign them from the layout.
     */
    @InjectView(R.id.action_topbar)
    TitleBar mTop;
    @InjectView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @InjectView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @InjectView(R.id.fl_game_container)
    FrameLayout mGameContainer;
    //当广告位失效的时候显示
    @InjectView(R.id.tv_no_fuction_msg)
    TextView mNoMsgTxt;

    /**
     * Only one progress animation exists at a time; showLoadProgress cancels and replaces it, and
     * onDestroy cancels it.
     */
    protected ObjectAnimator mObjectAnimator;
    /**
     * Stays null when there is no ad or no URL, which is why back handling, error reload and
     * destroy check it first.
     */
    private WebView mWebView;
    private WebSettings mWebSettings;
    RecAdInfo mRecAdInfo;
    /**
     * Request code whose OK result makes onActivityResult reload the page.
     */
    public static final int REQUEST_CODE_RELOAD_WEB = 0x01;

    private static final String TAG = NormalWebActivity.class.getSimpleName();
    /**
     * 用来判断webView是否处于跳转下载状态，处于该状态时页面加载完成不切换界面
     */
    private boolean isInDownload = false;
    /**
     * Set when a load or SSL error is reported. onPageFinished still fires after an error, and
     * this flag stops it from swapping the error view for content. It is cleared before each first
     * load, reload or back step.
     */
    private boolean isError = false;
    /**
     * Read from the extra_flag extra and stays 0 when that extra is absent; the value 4399 makes
     * leaving the page open the main screen.
     */
    private int mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_web);

        // initArgs must run before the other two because both read mRecAdInfo, and the top bar's
        // back handler reads mFlag.
        initArgs();
        initTopBar();
        initWebView();
    }


    private void initArgs() {
        // Null when the extra_web extra is missing; initTopBar then keeps the default title and
        // initWebView shows the no-function message.
        mRecAdInfo = (RecAdInfo) getIntent().getSerializableExtra("extra_web");
        if (getIntent().hasExtra("extra_flag")) {
            // The -1 default applies only if the extra exists but is not an int; without the
            // extra, mFlag keeps 0.
            mFlag = getIntent().getIntExtra("extra_flag", -1);
        }
    }

    private void initTopBar() {
        if (mRecAdInfo != null) {
            mTop.setTitle(mRecAdInfo.getTitle());
        }
        mTop.setDisplayHomeAsUpEnabled(true);
        mTop.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 4399 the main screen is opened before finishing; any other value just
                // finishes.
                if (mFlag == 4399) {
                    //标记为4399时，返回时打开主界面
                    IntentUtils.openMainClearTop(NormalWebActivity.this);
                }
                finish();
            }
        });
    }

    private void initWebView() {
        // No WebView is created on this path, so mWebView stays null and the screen shows only the
        // message.
        if (mRecAdInfo == null || mRecAdInfo.getUrl() == null) {
            //没有游戏地址
            mNoMsgTxt.setVisibility(View.VISIBLE);
            showContent();
        } else {
            mNoMsgTxt.setVisibility(View.GONE);
            mWebView = new WebView(this);
            mGameContainer.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, WebViews reject third-party cookies by default; this turns
                // them back on for this view only.
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
            CookieUtils.setUserCookies(this, GBUserManager.getInstance().getUserInfo());
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setScrollbarFadingEnabled(false);
            mWebSettings = mWebView.getSettings();//获取到支持的设置
            //大部分网页需要启用JavaScript,默认是false
            mWebSettings.setJavaScriptEnabled(true);
            // 启用HTML5 DOM 存储
            mWebSettings.setDomStorageEnabled(true);

            // 禁止保存表单密码
            mWebSettings.setSavePassword(false);
            // 设置 WebView 不自动获取焦点
            mWebSettings.setNeedInitialFocus(false);
            //将图片调整到适合webview的大小
            mWebSettings.setLoadWithOverviewMode(true);
            // 缩放至屏幕的大小
            mWebSettings.setUseWideViewPort(true);
            // 设置缓存模式：不使用缓存，只从网络加载
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setSupportZoom(false);
            //禁用内置的缩放控件
            mWebSettings.setBuiltInZoomControls(false);
            //不允许file协议的页面访问任意来源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            //添加ua，兼容activity内相应的页面
            mWebSettings.setUserAgentString(DeviceUserAgentUtils.buildUserAgent(mWebSettings.getUserAgentString()));
            //添加自己的js桥（只给可信域名的页面）
            bindJsInterfaces(mRecAdInfo.getUrl());
            mWebView.setWebViewClient(new NormalWebClient());
            mWebView.setWebChromeClient(new NormalWebChrome());
            mWebView.setDownloadListener(new NormalWebViewDownLoadListener());
            isError = false;
            // The prefix check accepts both http and https; any other scheme goes straight to the
            // error view without loading.
            if (mRecAdInfo.getUrl().startsWith("http")) {
                //进行加载，以http开头的
                mWebView.loadUrl(mRecAdInfo.getUrl());
            } else {
                //地址无效，显示错误页面
                showError();
            }
        }
    }

    /**
     * 可信域名的页面挂上自己的js桥，其它页面移除；在页面开始加载前调用
     */
    private void bindJsInterfaces(String url) {
        // Called with the URL about to be shown before each top-level load: the first URL,
        // followed http links and back navigation. Added or removed objects take effect on the
        // next page load, so binding just before the load makes the bridge set match that page.
        if (WhitelistManager.isTrustedUrl(url)) {
            mWebView.addJavascriptInterface(new AndroidGameJsInterfaces(this, mWebView), "gameJsInterfaces");
            mWebView.addJavascriptInterface(new AndroidLoginJsInterfaces(this, mWebView, null, null), "h5wanLoginInterfaces");
            mWebView.addJavascriptInterface(new AndroidUtilsJsInterfaces(this, mWebView), "h5wanUtilsInterfaces");
        } else {
            mWebView.removeJavascriptInterface("gameJsInterfaces");
            mWebView.removeJavascriptInterface("h5wanLoginInterfaces");
            mWebView.removeJavascriptInterface("h5wanUtilsInterfaces");
        }
    }

    /**
     * 处理返回返回键
     */
    @Override
    public void onBackPressed() {
        // canGoBack guarantees a previous history entry, so currentIndex - 1 below is at least 0.
        if (mWebView != null && mWebView.canGoBack()) {
            // With flag 4399 the page is replaced by the main screen instead of stepping back
            // through the web history.
            if (mFlag == 4399) {
                Intent intent = new Intent(this, MainActivity.class);
                //打开主界面，关闭当前广告页
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
            } else {
                isError = false;
                WebBackForwardList history = mWebView.copyBackForwardList();
                // Bridges are rebound for the entry being returned to before goBack; for example,
                // going back from an untrusted page to a trusted start page restores them.
                bindJsInterfaces(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                mWebView.goBack();
            }
        } else {
            // Falls back to the superclass handling, so the flag-4399 redirect happens only when
            // web history exists.
            super.onBackPressed();
        }
    }

    /**
     * 显示进度
     */
    protected void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    /**
     * 显示常规页面
     */
    protected void showContent() {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }


    /**
     * 显示错误页面
     */
    public void showError() {
        if (progressLayout != null) {
            // The listener is rebuilt on every error; a reload clears isError first so the
            // following onPageFinished may show content again.
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    if (mWebView != null) {
                        //将显示重新加载
                        isError = false;
                        mWebView.reload();
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        // isInDownload is set when a link or download was handed to another app; onPageFinished
        // skips showContent while it holds, so returning here is what restores the content view.
        if (isInDownload) {
            //从下载跳转回来，恢复界面
            isInDownload = false;
            showContent();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, hidden and detached from mGameContainer before destroy, because
        // destroy expects the view to be out of the view hierarchy.
        if (mWebView != null) {
            LogUtils.info(TAG, "normal web destory mwebview  != null");
            mWebView.stopLoading();
            // webView设置隐藏
            mWebView.setVisibility(View.GONE);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // Child views are removed, then clearCache(false) clears only the in-memory cache and
            // leaves disk files, before destroy releases the view.
            mWebView.removeAllViews();
            // webView清除缓存
            mWebView.clearCache(false);
            // webView销毁
            mWebView.destroy();
            mWebView = null;
            System.gc();
        }
        // Listeners are removed before cancel because cancel reports the end to listeners, and
        // onAnimationEnd would otherwise touch mProgressBar during teardown.
        if (mObjectAnimator != null) {
            mObjectAnimator.removeAllListeners();
            mObjectAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "NormalWebActivity";
    }

    /**
     * 刷新进度条，以动画过渡到 progress * 10
     */
    public void showLoadProgress(final int progress) {
        // Callers pass progress on a scale shifted to 101, and it is multiplied by 10 for the bar.
        // For example, onProgressChanged(49) passes 50 and animates to 500, while onPageFinished
        // passes 101 and animates to 1010.
        if (mProgressBar != null) {
            // The work is posted to the bar's message queue, so the check and the animation run
            // later on the UI thread.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    // The bar never moves backward: a target below the current progress is
                    // ignored, while an equal target restarts the animation at the same value.
                    if (mProgressBar != null && mProgressBar.getProgress() <= progress * 10) {
                        if (mObjectAnimator != null) {
                            mObjectAnimator.cancel();
                            //将之前那个animator事件处理清除掉
                            mObjectAnimator.removeListener(NormalWebActivity.this);
                        }
                        mProgressBar.setVisibility(View.VISIBLE);
                        // Starting from the current progress lets a new target continue from where
                        // the cancelled animation stopped.
                        mObjectAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), progress * 10);
                        //两秒内完成
                        mObjectAnimator.setDuration(2000);
                        mObjectAnimator.start();
                        //添加onAnimationEnd事件处理
                        mObjectAnimator.addListener(NormalWebActivity.this);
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
        // A value of 1000 or more comes only from targets of at least 100, such as newProgress 99
        // giving 1000 or the finish call giving 1010. The bar is then hidden and set back to 100,
        // so later targets from 100 upward pass the no-backward guard.
        if (mProgressBar.getProgress() >= 1000) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_RELOAD_WEB reloads; other codes and cancelled results
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RELOAD_WEB:
                    //重新加载页面
                    mWebView.reload();
                    break;
            }
        }
    }

    private class NormalWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.debug(TAG, "--onPageStarted-" + url);
            showLoadProgress(-1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(TAG, "--shouldOverrideUrlLoading-" + url);
            //m4399:// 开头的交给外部应用处理
            if (url.startsWith("m4399://")) {
                isInDownload = true;
                Uri uri;
                // A missing handler app makes startActivity throw, and the catch swallows it,
                // leaving the page in place.
                try {
                    uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    //没有可处理的应用时忽略
                }
            } else if (url.startsWith("http")) {
                // http and https links are loaded by this view after the bridges are rebound for
                // the new URL, instead of letting the WebView continue on its own.
                bindJsInterfaces(url);
                view.loadUrl(url);
            }
            // Always claims the URL, so any other scheme is dropped and only the explicit loadUrl
            // above navigates.
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after an error or an external hand-off, so content is
            // shown only when neither flag is set.
            if (!isError && !isInDownload) {
                showContent();
            }
            //进度条走到底
            showLoadProgress(101);
            LogUtils.debug(TAG, "--onPageFinished-" + url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.debug(TAG, "--onReceivedError-" + failingUrl);
            // The flag outlives this call, so the onPageFinished that follows keeps the error
            // view.
            isError = true;
            showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时不继续加载
            handler.cancel();
            // After cancelling, the SSL failure takes the same path as onReceivedError.
            LogUtils.debug(TAG, "--onReceivedSslError-" + error.toString());
            isError = true;
            showError();
        }
    }

    /**
     * Only APK downloads are acted on, matched by a .apk ending in any letter case or by a MIME
     * type that maps to the apk extension; other downloads are ignored.
     */
    private class NormalWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //apk下载交给外部应用处理
            if (url.toLowerCase().endsWith(".apk")
                    || "apk".equals(MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype))) {
                //标记下载状态，onResume时恢复界面
                isInDownload = true;
                Uri uri;
                // startActivity failures are swallowed, but isInDownload stays set until the next
                // onResume.
                try {
                    uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    //没有可处理的应用时忽略
                }
            }
        }
    }

    /**
     * Progress is shifted by one before scaling, so 0 already targets 10 and 100 targets 1010.
     * Alert, confirm and prompt return the superclass result, which keeps the WebView's default
     * dialog handling.
     */
    private class NormalWebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            showLoadProgress(newProgress + 1);

            LogUtils.debug(TAG, "--newProgress-" + newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {


            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }


}
