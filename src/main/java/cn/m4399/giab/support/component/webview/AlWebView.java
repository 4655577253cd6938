/*
 * Wraps a WebView inflated from a layout inside a RelativeLayout, alongside a smooth progress bar
 * and return/close buttons. Construction inflates the layout, installs an AlWebViewClient and a
 * ChromeClient on the inner view, then applies the settings. Each load call stores the url and
 * error listener and hands the listener and interceptors to the client before loading. Errors
 * reach the caller's StringPairCallback from two sides: the client reports load errors and
 * timeouts, and ChromeClient reports received titles that contain a configured error title.
 * Detaching from the window calls release, which drops the client and listener until
 * setWebviewClient installs a new client.
 */
package cn.m4399.giab.support.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.m4399.giab.GiabContext;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StringPairCallback;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.WebHandler;
import cn.m4399.giab.support.component.progress.SmoothProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView component wrapper of {@link WebView} with unified ui.
 */
public class AlWebView extends RelativeLayout {
    public static final String BLANK_PAGE = "about:blank";
    /**
     * Url most recently passed to a load method; ChromeClient reports it with error titles.
     * loadUrlResetHistory does not update it.
     */
    String url;
    WebView webView;
    /**
     * Package-private so ChromeClient can read it when it checks page titles.
     */
    StringPairCallback errorListener;
    private AlWebViewClient webClient;

    public AlWebView(Context context) {
        super(context);
        init(context);
    }

    public AlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs once, from setUpWebView, after both clients are installed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 关键点
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setSavePassword(false);
        settings.setSaveFormData(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Before KitKat, images start disabled; AlWebViewClient.onPageFinished turns them on once
        // the first page finishes.
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        // Adds the channel id to the user agent; appendUserAgent skips an empty id.
        appendUserAgent(GiabContext.getChannelId());
    }

    private void setUpWebView() {
        webView = findViewById(R.id.support_webview);
        // Only a BACK key-down is consumed, and only when history allows going back; returning
        // false lets the host handle the key otherwise.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return goBackIfPossible();
                    }
                }
                return false;
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The client gets this wrapper so its timeout task can call stop on it.
        webClient = new AlWebViewClient(getContext(), this);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new ChromeClient(this));

        applySettings();
    }

    /**
     * @param url           the url to load
     * @param errorListener listener handler error message
     * @param interceptors  handlers as needed
     */
    public void load(String url, StringPairCallback errorListener, WebHandler... interceptors) {
        // The listener and interceptors are handed to the client before loadUrl, so onPageStarted
        // for this very url already sees them. An empty header map is sent.
        this.url = url;
        this.errorListener = errorListener;
        webClient.setErrorListener(this.errorListener);
        webClient.setInterceptors(interceptors);
        webView.loadUrl(url, new HashMap<String, String>());
    }

    /**
     * @param interceptors handlers as needed.
     */
    public void load(String url, Map<String, String> headers, StringPairCallback errorListener,
              WebHandler... interceptors) {
        // Same order as the other load, but with caller-supplied headers.
        this.url = url;
        this.errorListener = errorListener;
        webClient.setErrorListener(this.errorListener);
        webClient.setInterceptors(interceptors);
        webView.loadUrl(url, headers);
    }

    /**
     * History is cleared right after starting the load; url and errorListener keep their previous
     * values.
     */
    public void loadUrlResetHistory(String url) {
        webView.loadUrl(url);
        webView.clearHistory();
    }

    /**
     * Stop and release the resources which may be leaked
     */
    public void release() {
        // Plain framework clients replace both custom ones so the old clients get no more
        // callbacks; the client's own release then cancels its pending timeout.
        webView.setWebChromeClient(new android.webkit.WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        if (webClient != null) {
            webClient.release();
        }
        webClient = null;
        errorListener = null;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void setIgnoreSslErrors(boolean ignoreSslErrors) {
        webClient.setIgnoreSslErrors(ignoreSslErrors);
    }

    public void hideNavButtons() {
        ImageView returnBtn = findViewById(R.id.support_nav_return);
        ImageView closeBtn = findViewById(R.id.support_nav_close);
        returnBtn.setVisibility(GONE);
        closeBtn.setVisibility(GONE);
    }

    /**
     * Return-button visibility is decided by canGoBack at call time only and is not refreshed by
     * later navigation. The close button is always shown.
     */
    public void setNavListener(OnClickListener closeAction) {
        ImageView returnBtn = findViewById(R.id.support_nav_return);
        if (webView.canGoBack()) {
            returnBtn.setVisibility(View.VISIBLE);
            returnBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackIfPossible();
                }
            });
        } else {
            returnBtn.setVisibility(View.GONE);
        }
        ImageView closeBtn = findViewById(R.id.support_nav_close);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(closeAction);
    }

    /**
     * see {@link WebView#stopLoading()}
     */
    public void stop() {
        webView.stopLoading();
    }

    /**
     * Returns true only when it actually navigated; used by the back key and the return button.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Calls goBack without checking canGoBack first.
     */
    public void goBack() {
        webView.goBack();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * clearCache(true) also removes disk files; cookies stay accepted for later pages while all
     * existing ones are removed.
     */
    public void clearAllData() {
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        CookieManager manager = CookieManager.getInstance();

        manager.setAcceptCookie(true);
        manager.removeSessionCookie();
        manager.removeAllCookie();
    }

    /**
     * Appends with one space, e.g. current "Mozilla/5.0" and appendix "ch1" give "Mozilla/5.0
     * ch1". Repeated calls append again without checking for duplicates.
     */
    public void appendUserAgent(String appendix) {
        if (!TextUtils.isEmpty(appendix)) {
            String current = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(
                    TextUtils.isEmpty(current) ? appendix : current + " " + appendix);
        }
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.support_component_alwebview, this);
        setUpWebView();
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public AlWebViewClient getWebClient() {
        return webClient;
    }

    /**
     * Replaces both the field and the installed client; the new client gets no listener or
     * interceptors until the next load call.
     */
    public void setWebviewClient(AlWebViewClient webViewClient) {
        this.webClient = webViewClient;
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Drives the progress bar and detects error pages by their title, reporting them through the
     * wrapper's error listener.
     */
    static class ChromeClient extends WebChromeClient {

        private final AlWebView mAlWebView;
        private String[] mErrorTitle;

        public ChromeClient(AlWebView alWebView) {
            mAlWebView = alWebView;
        }

        /**
         * Loads the error-title array once and caches it for later calls.
         */
        private String[] errorTitles() {
            if (mErrorTitle == null) {
                mErrorTitle = ResourceUtils.getResources().getStringArray(R.array.m4399_support_error_web_titles);
            }
            return mErrorTitle;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is looked up and its drawable reset on each progress update.
            SmoothProgressBar progressBar = mAlWebView.findViewById(R.id.support_smooth_progress_bar);
            progressBar.setProgressDrawable(UiUtils.getHsbDrawable());
            progressBar.changeProgress(newProgress, true);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logFormat("onReceivedTitle: %s, %s", title, mAlWebView.url);
            StringPairCallback errorListener = mAlWebView.errorListener;
            if (errorListener != null && title != null) {
                // The loop does not stop at a match, so a title containing two entries triggers
                // the callback and a blank-page load twice.
                for (String errTitle : errorTitles()) {
                    if (title.contains(errTitle)) {
                        errorListener.onResult(mAlWebView.url, title);
                        view.loadUrl(BLANK_PAGE);
                    }
                }
            }
        }
    }
}
