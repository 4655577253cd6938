package com.h4399.gamebox.ui.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把回调交给被包装的 WebViewClient；页面地址加载失败时改为加载备用地址
 */
public class WebViewClientWrapper extends WebViewClient {

    private final String url;
    private final WebViewClient client;
    private String fallbackUrl;

    private WebViewClientWrapper(Builder builder) {
        this.url = builder.url;
        this.client = builder.client != null ? builder.client : new WebViewClient();
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return client.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(view, errorCode, description, failingUrl);
        if (!TextUtils.isEmpty(fallbackUrl) && TextUtils.equals(failingUrl, url) && !TextUtils.equals(fallbackUrl, url)) {
            view.loadUrl(fallbackUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        client.onReceivedError(view, request, error);
        String failingUrl = request.getUrl().toString();
        if (request.isForMainFrame() && !TextUtils.isEmpty(fallbackUrl) && TextUtils.equals(failingUrl, url) && !TextUtils.equals(fallbackUrl, url)) {
            view.loadUrl(fallbackUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        client.onReceivedSslError(view, handler, error);
    }

    public static class Builder {
        private String url;
        private WebViewClient client;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder client(WebViewClient client) {
            this.client = client;
            return this;
        }

        public WebViewClientWrapper build() {
            return new WebViewClientWrapper(this);
        }
    }
}
