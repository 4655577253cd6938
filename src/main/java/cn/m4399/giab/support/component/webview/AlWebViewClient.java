/*
 * Handles page callbacks for AlWebView: it intercepts navigation to sms links, .apk urls and url
 * fragments registered as WebHandlers, arms a 30-second timeout for each started page, and turns
 * load errors into messages for the error listener. Shared state links the callbacks: initialUrl
 * is the first started url, currentUrl the latest, interceptDone turns true after the first
 * interceptor match, and timeoutTask is dropped once an interceptor fires. Timeouts post to a
 * main-looper Handler; release removes all pending callbacks and drops every reference.
 */
package cn.m4399.giab.support.component.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.giab.ApkDownloader;
import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StringPairCallback;
import cn.m4399.giab.WebHandler;

/**
 * {@link android.webkit.WebViewClient} for {@link AlWebView}.
 */
public class AlWebViewClient extends WebViewClient {

    /**
     * 30 * 1000 = 30000 ms allowed between a page start and its finish.
     */
    private static final long TIMEOUT_MS = 30 * 1000;

    private final Handler handler;
    AlWebView webView;
    StringPairCallback errorListener;
    private Context context;
    private WebHandler[] interceptors;
    /**
     * setInterceptors does not reset this, so after one match no interceptor fires again for this
     * client.
     */
    private boolean interceptDone;
    private String currentUrl;
    /**
     * Set by the first onPageStarted and never reset.
     */
    private String initialUrl;
    private boolean ignoreSslErrors;
    private TimeoutRunnable timeoutTask;

    protected AlWebViewClient(Context context, AlWebView webView) {
        this.webView = webView;
        this.context = context;
        this.timeoutTask = new TimeoutRunnable();
        this.handler = new Handler(Looper.getMainLooper());
    }

    String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.logFormat("++++++  onPageFinished: %s", url);

        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        // Clearing pendingUrl turns the already posted timeout into a no-op rather than removing
        // it.
        if (timeoutTask != null) {
            timeoutTask.pendingUrl = "";
        }
        view.requestFocus();

        // Clearing history here keeps back navigation from reaching the blank error page or pages
        // before the initial url.
        if (url.equals(AlWebView.BLANK_PAGE) || url.equals(initialUrl)) {
            view.clearHistory();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.logFormat(">>>>>>>  onPageStarted : %s", url);

        // Records the initial page.
        if (initialUrl == null) initialUrl = url;
        // TimeoutRunnable compares its pendingUrl against this value.
        currentUrl = url;

        // A matched interceptor stops the load, so no timeout is armed for it.
        if (handleInterceptor(view, url)) {
            return;
        }

        // Removing first keeps at most one timeout posted; each new page restarts the 30-second
        // window.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask.pendingUrl = url;
            handler.postDelayed(timeoutTask, TIMEOUT_MS);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.logFormat("======  onReceivedError: %s, %s", description, failingUrl);

        // Interceptors see the failing url first, so a matching handler takes over instead of the
        // error report.
        if (handleInterceptor(view, failingUrl)) {
            return;
        }

        // Without a listener the error page is left in place.
        if (errorListener == null) return;

        view.loadUrl(AlWebView.BLANK_PAGE);
        errorListener.onResult(failingUrl, getErrorMessage(description));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        Logger.log("======  onReceivedHttpError");
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // With the flag set the default WebViewClient handling runs with no dialog. Otherwise each
        // dialog path, both buttons and cancel, calls handler.cancel().
        if (ignoreSslErrors) {
            super.onReceivedSslError(view, handler, error);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder
                    .setTitle(R.string.component_webview_ssl_error_title)
                    .setMessage(R.string.component_webview_ssl_error_message)
                    .setPositiveButton(R.string.giab_action_goon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.cancel();
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.giab_action_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.cancel();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logFormat("*****  shouldOverrideUrlLoading: %s", url);
        // Short-circuit order: sms first, then .apk, then interceptors; super runs only if none
        // handled the url.
        return handleSmsUrl(url) || handleApkDownload(view, url) || handleInterceptor(view, url)
                || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Below Lollipop the request-based checks are skipped and only super runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();
            Logger.logFormat("*****  shouldOverrideUrlLoading: %s", url);
            return handleSmsUrl(url) || handleApkDownload(view, url)
                    || handleInterceptor(view, url) || super.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleInterceptor(WebView view, String url) {
        if (!interceptDone && interceptors != null) {
            for (WebHandler h : interceptors) {
                if (h != null && url.contains(h.getUrl())) {
                    view.stopLoading();
                    h.loadInto(view, url);

                    // Dropping timeoutTask stops later pages from arming or clearing timeouts.
                    timeoutTask = null;
                    interceptDone = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * "sms:12345" splits on ":" into ["sms", "12345"], giving "smsto:12345". NEW_TASK is added
     * because the activity starts from the global context.
     */
    private boolean handleSmsUrl(String url) {
        if (url.startsWith("sms") && url.split(":").length >= 2) {
            String smsTo = url.split(":")[1];
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("smsto:" + smsTo));
            GiabContext.getContext().startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Matches only when the url ends in ".apk": "a.apk" is downloaded, "a.apk?v=1" is not.
     */
    private boolean handleApkDownload(WebView view, String url) {
        if (url.endsWith(".apk")) {
            view.stopLoading();
            ApkDownloader downloader = new ApkDownloader();
            downloader.download(url);
            return true;
        }

        return false;
    }

    void setErrorListener(StringPairCallback callback) {
        this.errorListener = callback;
    }

    public void setInterceptors(WebHandler... interceptors) {
        this.interceptors = interceptors;
    }

    void setIgnoreSslErrors(boolean ignore) {
        ignoreSslErrors = ignore;
    }

    /**
     * No connectivity wins over the description. Otherwise the uppercased text is matched, e.g.
     * "net::ERR_TIMED_OUT" gives the timeout message.
     */
    private String getErrorMessage(String error) {
        if (!AppInstallChecker.isNetworkAvailable()) {
            return ResourceUtils.getString(R.string.support_network_error_no_connection);
        }

        error = error.toUpperCase();
        if (error.contains("INTERNET_DISCONNECTED")) {
            return ResourceUtils.getString(R.string.support_network_error_no_connection);
        }
        if (error.contains("TIMED_OUT")) {
            return ResourceUtils.getString(R.string.support_network_error_timeout);
        }
        return ResourceUtils.getString(R.string.support_network_error_normal);
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        interceptors = null;
        errorListener = null;
        timeoutTask = null;
        webView = null;
        context = null;
    }

    /**
     * Callback when receive loading timeout.
     */
    private class TimeoutRunnable implements Runnable {
        private String pendingUrl;

        @Override
        public void run() {
            if (!TextUtils.isEmpty(pendingUrl) && pendingUrl.equals(currentUrl)
                    && errorListener != null) {
                webView.stop();
                errorListener.onResult(pendingUrl, ResourceUtils.getString(R.string.support_network_error_timeout));
            }
        }
    }
}
