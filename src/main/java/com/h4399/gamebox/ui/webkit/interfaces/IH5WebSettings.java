package com.h4399.gamebox.ui.webkit.interfaces;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView接口
 *
 */
public interface IH5WebSettings {

    /**
     * 创建 WebSettings
     *
     * @param webView webView
     * @return 配置信息
     */
    WebSettings createWebSettings(WebView webView);
}
