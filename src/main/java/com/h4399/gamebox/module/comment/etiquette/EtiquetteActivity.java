/*
 * Hosts the etiquette quiz page in a WebView, built from a fixed quiz URL with the current account
 * appended. Before the page loads, a JavaScript bridge is registered so the page can report
 * completion; that bridge broadcasts an event and closes this screen. Loading progress reveals the
 * content early, the page title replaces the blank screen title once loading finishes, and a
 * main-frame failure switches to an error state. The WebView is resumed, paused and destroyed
 * along with the activity, and initView depends on parseArguments having already built the URL.
 */
package com.h4399.gamebox.module.comment.etiquette;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.module.comment.data.remote.CommentUrls;
import com.h4399.gamebox.module.comment.etiquette.interfaces.CommonJsInterface;
import com.h4399.gamebox.ui.webkit.H5WebViewLayout;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.WebViewUtils;

/**
 * Description: 礼仪弹窗答题
 */
@Route(path = "/comment/etiquette")
public class EtiquetteActivity extends H5BaseActivity {
    /**
     * Compared against WebChromeClient progress, which runs from 0 to 100, so content appears at
     * 80% instead of waiting for every subresource to finish.
     */
    protected static final int PROGRESS_THRESHOLD = 80;
    private H5WebViewLayout webLayout;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity_etiquette;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // A blank account falls back to "0" so the URL always ends in an identifier; for example,
        // account "abc" gives COMMENT_EXAM_URL + "abc", and a guest gives COMMENT_EXAM_URL + "0".
        String account = H5UserManager.getInstance().getAccount();
        StringBuilder builder = new StringBuilder(CommentUrls.COMMENT_EXAM_URL);
        if (StringUtils.isBlank(account)) {
            builder.append("0");
        } else {
            builder.append(account);
        }
        this.url = builder.toString();
    }


    @Override
    protected void initView() {
        // The title starts empty so no stale label shows before onPageFinished supplies the page
        // title.
        setTitle("");
        webLayout = findViewById(R.id.web_layout);
        //加载中
        webLayout.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= PROGRESS_THRESHOLD) {
                    pageStatusController.showContent();
                }
            }
        });
        // Registered before loadUrl below so the page's scripts can reach the bridge under
        // JS_INTERFACE_NAME as soon as they run.
        webLayout.getWebView().addJavascriptInterface(new CommonJsInterface(this), CommonJsInterface.JS_INTERFACE_NAME);

        //加载完毕
        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty page title leaves the blank title from initView in place.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also reports failed subresources, so only a main-frame failure
                // switches the whole screen to the error state.
                if (request != null && request.isForMainFrame()) {
                    pageStatusController.showError("加载失败");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the default, which returns false, so the WebView loads every
                // navigation itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webLayout.loadUrl(url);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewUtils.resumeWebView(webLayout.getWebView());
    }

    @Override
    protected void onPause() {
        // The helper runs before super.onPause, and isFinishing tells it whether this pause is the
        // final one before the activity goes away.
        WebViewUtils.pauseWebView(webLayout.getWebView(), isFinishing());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // webLayout is only assigned in initView, so this guard covers a destroy that happens
        // before the view was set up.
        if (webLayout != null) {
            WebViewUtils.destroyWebView(webLayout.getWebView());
        }
        super.onDestroy();
    }

}
