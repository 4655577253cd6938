/*
 * Browser page at the about route that steps back through web history before leaving, whatever the
 * is_back extra says.
 */
package com.h4399.gamebox.module.web;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The H5 browser page for about page
 */
@Route(path = "/app/url/about")
public class H5AboutBrowserActivity extends H5BrowserActivity {

    /**
     * The parent's handleBack calls finishPage when isBack is off, so this override still goes
     * back in history first.
     */
    @Override
    protected void finishPage() {
        if (webViewLayout.getWebView().canGoBack()) {
            webViewLayout.getWebView().goBack();
        } else {
            super.finishPage();
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewLayout.getWebView().canGoBack()) {
            webViewLayout.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
