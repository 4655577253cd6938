package com.h4399.gamebox.ui.webkit;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.h4399.gamebox.ui.webkit.interfaces.IH5WebSettings;

/**
 * 简单页面的 WebView 配置：只开 JS 和 DOM 存储
 */
public class SimpleWebSettings implements IH5WebSettings {

    public void applyTo(WebView webView) {
        createWebSettings(webView);
    }

    @Override
    public WebSettings createWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return settings;
    }
}
