package com.h4399.gamebox.ui.webkit;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 默认的 WebView 配置：简单页面的 JS、DOM 存储之外，还有缓存、自适应屏幕、媒体自动播放
 */
public class DefaultWebSettings extends SimpleWebSettings {

    public void apply(WebView webView) {
        createWebSettings(webView);
    }

    @Override
    public WebSettings createWebSettings(WebView webView) {
        WebSettings settings = super.createWebSettings(webView);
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
