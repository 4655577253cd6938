/*
 * Hosts the game in a platform android.webkit.WebView that is built in code and added to the game
 * container. initWebView syncs cookies, applies the settings, registers two JavaScript bridges and
 * the page and chrome clients, then loads the game link. The clients feed the base class's
 * progress, loading and error hooks and its needsReload flag. The lifecycle methods pause, resume
 * and tear down the web view. The screenshot, reload and loadUrl overrides act on the view only
 * while it is not null.
 */
package com.h4399.gamebox.fragments.gameplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidGameUserJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidLoginJsInterfaces;
import com.h4399.gamebox.util.CookieUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.GameStatusStore;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 原生的WebView容器
 *
 */
public class NativeGamePlayFragment extends BaseGamePlayFragment {
    private static final String TAG = NativeGamePlayFragment.class.getSimpleName();

    protected WebView webView;


    /**
     * Writes both objects under the keys that loadArguments reads; pkInfo may be null.
     */
    public static NativeGamePlayFragment newInstance(GameInfo gameInfo, PKInfo pkInfo) {
        NativeGamePlayFragment fragment = new NativeGamePlayFragment();
        final Bundle args = new Bundle();
        args.putSerializable("extra_game_info", gameInfo);
        args.putSerializable("extra_pk_info", pkInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWebView() {
        webView = new WebView(this.getContext());
        mGameContainer.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();

        // From Lollipop on, third-party cookies are blocked and HTTPS pages refuse HTTP content by
        // default, and both calls exist only from API 21. The user cookies are synced right after
        // this, before the game URL is loaded at the end of the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //同步cookie
        CookieUtils.setUserCookies(this.getContext(), GBUserManager.getInstance().getUserInfo());

        settings.setNeedInitialFocus(false);
        //允许脚本执行
        settings.setJavaScriptEnabled(true);
        //指定加载本地UI模式情况下使用的缓存和网络内容的策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不支持缩放
        settings.setSupportZoom(false);

        settings.setBuiltInZoomControls(false);
        //是否允许js触发新窗口跳转
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许文件访问
        settings.setAllowFileAccess(true);
        //默认文本编码
        settings.setDefaultTextEncodingName(Xml.Encoding.UTF_8.toString());

        //是否启用该dom存储的设置
        settings.setDomStorageEnabled(true);
        //是否启用或禁用数据库
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The cache path is under the app's files directory and is set alongside enabling the app
        // cache just above.
        settings.setAppCachePath(getActivity().getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);
        // Starts from the view's default user agent and lets the helper build the final string
        // from it.
        settings.setUserAgentString(DeviceUserAgentUtils.buildUserAgent(settings.getUserAgentString()));
        //用于js调用Android类均方法
        webView.addJavascriptInterface(new AndroidGameUserJsInterfaces(this), "FtnnAPPInterface");
        // The other bridge must keep the name FtnnAPPInterface, because the base class's
        // screenshot scripts call window.FtnnAPPInterface. This one receives the activity and both
        // argument objects.
        webView.addJavascriptInterface(new AndroidLoginJsInterfaces(getActivity() , null , pkInfo , gameInfo), "h5wanLoginInterfaces");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // This setting exists only from API 16.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start clears the flag, so it stays set only after a payment hand-off.
                needsReload = false;
                // Loading the fixed portal URL leaves the game: the main screen starts and the
                // hosting activity finishes instead of showing the loading view.
                if (url.equals("http://h.portal.example")) {
                    IntentUtils.startActivityClassWithFlags(getActivity(), MainActivity.class, null);
                    getActivity().finish();
                } else {
                    showLoadingView();
                }

                setProgress(-1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the blank page finishes, any further loading is stopped.
                if (url.equals(BLANK_PAGE_URL) && webView != null) {
                    webView.stopLoading();
                }

                // showErrorView asks the activity to check the network after each finished page,
                // and 101 marks the end of progress.
                showErrorView();
                setProgress(101);
            }

            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                // WeChat-scheme and payment URLs that fail here are opened outside. needsReload is
                // set so that the next onResume goes back from the failed page. The default error
                // handling still runs afterwards.
                if(failingUrl.startsWith(WEIXIN_SCHEME) || failingUrl.startsWith(TENPAY_PAY_URL)) {
                    redirectUrl = failingUrl;
                    needsReload = true;
                    openExternalUrl(failingUrl);
                }

                super.onReceivedError(webview, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Maps the 0 to 100 range onto 1 to 101, the same top value that onPageFinished
                // sends.
                setProgress(newProgress+1);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space; for example, 4 MB needed gives an 8 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

        });

        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        handlePause();
    }

    protected void handlePause() {
        // The process is killed only on API 19 or 20, and only when the fragment is detached and
        // the stored died flag is true. The flag is cleared and analytics is notified before the
        // current process is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH &&
                isDetached() && GameStatusStore.getInstance().isDied(getContext())) {
            GameStatusStore.getInstance().setDied(getContext(), false);
            MobclickAgent.onKillProcess(getContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Pauses the web view itself after the process check.
        invokeWebViewMethod("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base onResume runs first, so a pending goBack is issued before the web view resumes.
        invokeWebViewMethod("onResume");
    }

    // Calls the named no-argument WebView method by reflection
    protected void invokeWebViewMethod(String methodName) {
        // Does nothing once onDestroy has nulled the view.
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters. Failures are logged,
                // with the method name in the log tag, and otherwise ignored.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: " + methodName, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + methodName, e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Exception:" + methodName, e.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is stopped, hidden and removed from its parent before destroy, since a
            // WebView must leave the view hierarchy before it is destroyed. Nulling the field
            // afterwards makes later calls skip.
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            // Passing false clears only the in-memory cache and keeps the disk files.
            webView.clearCache(false);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public Bitmap captureBitmap() {
        Bitmap bitmap = null;
        if (webView != null) {
            webView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED lets the view report its wanted size, and the view is
            // then laid out at the origin with that size.
            webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
            webView.buildDrawingCache();

            bitmap = webView.getDrawingCache();
            // This fallback draws the view directly when there is no cache. A 1080 by 1920 view
            // needs 1080 × 1920 × 4 = 8,294,400 bytes in ARGB_8888. With a zero measured size the
            // method returns null.
            if (bitmap == null && webView.getMeasuredWidth() > 0 && webView.getMeasuredHeight() > 0) {
                bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
            }
        }
        return bitmap;
    }

    @Override
    protected void clearDrawingCache() {
        if (webView != null) {
            // Releases the cache that captureBitmap built and turns caching off again.
            webView.destroyDrawingCache();
            webView.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.stopLoading();

            // A plain reload of the blank page would just show it again, so the game link is
            // loaded instead.
            if (webView.getUrl() != null && webView.getUrl().equals(BLANK_PAGE_URL)) {
                webView.loadUrl(url);
            } else {
                webView.reload();
            }
        }
    }

    @Override
    public void loadUrl(final String url) {
        if (webView != null) {
            // Posting runs the load on the view's thread, which lets callers off the UI thread,
            // such as JavaScript bridge methods, use this method. A blank or null URL is dropped.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isBlank(url)) {
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    @Override
    protected void goBack() {
        // Called from the base onResume while needsReload is set.
        webView.goBack();
    }
}
