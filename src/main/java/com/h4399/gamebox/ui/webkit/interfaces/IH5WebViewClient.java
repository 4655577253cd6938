/*
 * Contract for the page-load callbacks a WebViewClient subclass forwards: page start and finish,
 * SSL errors, load errors, and the URL-override decision, which receives a parsed Uri rather than
 * a string.
 */
package com.h4399.gamebox.ui.webkit.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * WebView接口 WebViewClient子类实现的interface
 *
 */
public interface IH5WebViewClient {


    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrl(WebView webView, Uri url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
