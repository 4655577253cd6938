package com.h4399.gamebox.ui.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 包含一个 WebView 的布局，WebView 用 DefaultWebSettings 配置
 */
public class H5WebViewLayout extends FrameLayout {

    private final WebView webView;

    public H5WebViewLayout(Context context) {
        this(context, null);
    }

    public H5WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        new DefaultWebSettings().apply(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
