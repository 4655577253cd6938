package com.h4399.gamebox.ui.webkit;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.h4399.gamebox.ui.webkit.interfaces.IH5WebSettings;

/**
 * 默认的 WebView 配置：JS、DOM 存储、缓存、自适应屏幕、媒体自动播放
 */
public class DefaultWebSettings implements IH5WebSettings {

    public void apply(WebView webView) {
        createWebSettings(webView);
    }

    @Override
    public WebSettings createWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return settings;
    }
}
