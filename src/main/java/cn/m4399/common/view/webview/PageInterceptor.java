package cn.m4399.common.view.webview;

import android.webkit.WebView;

/**
 * InterceptWebViewClient also calls onPageFinished after a load error, passing the failing URL.
 */
public interface PageInterceptor {
    /**
     * 有新的页面打开
     *
     * @param webView
     * @param url
     */
    void onPageStarted(WebView webView, String url);

    /**
     * 新页面中的url要打开
     *
     * @param webView
     * @param url
     */
    void onInterceptUrl(WebView webView, String url);

    /**
     * 页面加载完成
     *
     * @param webView
     * @param url
     */
    void onPageFinished(WebView webView, String url);
}
