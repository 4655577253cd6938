package com.h4399.gamebox.ui.webkit.interfaces;

/**
 * WebView接口 WebChromeClient子类实现的interface
 *
 */
public interface IH5WebChromeClient {
}
