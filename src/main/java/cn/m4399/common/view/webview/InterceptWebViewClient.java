/*
 * WebViewClient that hands pages to PageInterceptor objects chosen by URL prefix. The prefix map
 * comes from getInterceptors, which subclasses override, and it is fetched lazily on the first
 * onPageStarted or shouldOverrideUrlLoading. onPageStarted notifies the first matching interceptor
 * and records its key; onPageFinished or onReceivedError then calls that interceptor's
 * onPageFinished and clears the key. shouldOverrideUrlLoading notifies the match and blocks the
 * load instead. SSL errors cancel the load and show a dialog, which needs setContext to have been
 * called first.
 */
package cn.m4399.common.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.common.Logger;
import cn.m4399.common.util.ResourceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 可以拦截WebView访问的WebViewClient
 */

public abstract class InterceptWebViewClient extends WebViewClient {

    /**
     * Maps URL prefix to interceptor. HashMap order is unspecified, so when prefixes overlap,
     * which one matches first is not fixed.
     */
    private HashMap<String, PageInterceptor> interceptors = null;
    /**
     * Set only by onPageStarted, and cleared once that load finishes or fails.
     */
    private String currentInterceptorKey = null;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView wv, String url) {
        Logger.print(url);
        wv.requestFocus(View.FOCUS_DOWN);

        // Non-null only when onPageStarted found a match, so unmatched pages reach no interceptor.
        if (currentInterceptorKey != null) {
            PageInterceptor interceptor = interceptors.get(currentInterceptorKey);
            interceptor.onPageFinished(wv, url);
            currentInterceptorKey = null;
        }

        super.onPageFinished(wv, url);
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
        Logger.print(url);
        // With the default getInterceptors, which returns this same null field, the map stays null
        // and nothing is intercepted; a null result is fetched again on the next call.
        if (interceptors == null) {
            interceptors = getInterceptors();
        }

        if (interceptors != null) {
            Set<Map.Entry<String, PageInterceptor>> entries = interceptors.entrySet();
            for (Map.Entry<String, PageInterceptor> entry : entries) {
                String key = entry.getKey();
                if (url.startsWith(key)) {
                    PageInterceptor interceptor = entry.getValue();
                    // A matching key with a null value still ends the search, so no later key is
                    // tried.
                    if (interceptor != null) {
                        interceptor.onPageStarted(wv, url);
                        currentInterceptorKey = key;
                        Logger.formatMessage("TestIntercept interceptor url=" + url);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.print(failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);

        // A failed load also gets onPageFinished, with the failing URL, so each recorded start
        // gets one finish.
        if (currentInterceptorKey != null) {
            PageInterceptor interceptor = interceptors.get(currentInterceptorKey);
            interceptor.onPageFinished(view, failingUrl);
            currentInterceptorKey = null;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        Logger.print(view.getUrl());
        // Cancelling refuses the page instead of proceeding despite the certificate error.
        handler.cancel();
        // Needs a context, set through setContext, that can show a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceHelper.getStringResource("notification_error_ssl_cert_invalid"));
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        if (interceptors == null) {
            interceptors = getInterceptors();
        }

        if (interceptors != null) {
            Set<Map.Entry<String, PageInterceptor>> entries = interceptors.entrySet();
            for (Map.Entry<String, PageInterceptor> entry : entries) {
                String key = entry.getKey();
                if (url.startsWith(key)) {
                    PageInterceptor interceptor = entry.getValue();
                    if (interceptor != null) {
                        interceptor.onPageStarted(wv, url);
                        Logger.formatMessage("TestIntercept interceptor url=" + url);
                        // Returning true stops the WebView from loading the URL; no key is
                        // recorded, so this interceptor gets no onPageFinished for it.
                        return true;
                    }
                    break;
                }
            }
        }

        // WebViewClient's default returns false, which lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(wv, url);
    }

    /**
     * 子类可重写此方法，以设置网页拦截器
     *
     * @return
     */
    public HashMap<String, PageInterceptor> getInterceptors() {
        // Subclasses override this to supply the prefix map; this default returns the field, which
        // is still null on the first call.
        return interceptors;
    }
}
