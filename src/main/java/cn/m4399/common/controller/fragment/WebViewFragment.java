/*
 * Abstract web page screen for the login flow. onCreateView inflates the layout, wires the
 * navigation bar, web client, download listener, JavaScript bridge and chrome client, and then
 * calls the subclass hooks initViews and loadUrl. Each page start records its URL, clears the
 * finished flag and posts a 45-second timeout, which a matching onPageFinished cancels. A timeout,
 * a proxy failure, a connection time-out or a lack of network replaces this screen with
 * NetworkErrorFragment through the controller, passing on the shared arguments bundle. Sms links
 * and the foreign OAuth page are taken out of the WebView, file choosers are completed in
 * onActivityResult, and a cancel reports a cancelled login to the session listener.
 */
package cn.m4399.common.controller.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;

import cn.m4399.common.Logger;
import cn.m4399.common.util.NetworkUtils;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.util.ToastUtils;
import cn.m4399.common.view.webview.BaseWebView;
import cn.m4399.common.view.webview.InterceptWebViewClient;
import cn.m4399.common.view.webview.PageInterceptor;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OperateSchema;
import cn.m4399.operate.controller.OpeHostActivity;
import cn.m4399.operate.controller.fragment.NetworkErrorFragment;
import cn.m4399.operate.controller.fragment.WebRegisterFragment;

import cn.m4399.giab.support.component.progress.SmoothProgressBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Subclasses must supply loadUrl and initViews; both run at the end of onCreateView, and loadUrl
 * runs again after a page title reports a 405 error.
 */
public abstract class WebViewFragment extends BaseFragment {

    /**
     * Javascript interface which gives the page information about the client.
     */
    @Keep
    public static class Negotiation {
        /**
         * @return Client information as a json string.
         */
        @JavascriptInterface
        public String getClient() {
            // Builds one flat JSON object; on JSONException the method returns an empty object
            // string instead of throwing into the page's script.
            JSONStringer json = new JSONStringer();
            try {
                OperateConfig config = OperateCenter.getInstance().getConfig();
                json = json.object()
                        .key("platform").value("Android")
                        .key("model").value(Build.MODEL)
                        .key("version").value(Build.VERSION.RELEASE)
                        .key("sdkName").value("login")
                        .key("sdkVersion").value("1.7.1+52")
                        .key("appId").value(config.getClientID())
                        .key("appVersion").value("Android")
                        .key("supportForeignUser").value(true)
                        .endObject();
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "{}";
        }
    }

    /**
     * Any navigation whose URL starts with this prefix is sent to a separate host activity instead
     * of loading in this WebView.
     */
    public static final String FOREIGN_OAUTH_URL = "https://login" +
            ".example/resource/oauthForeign.html";
    /**
     * Here it is read only by openForeignUser, which copies CookieManager's cookies for this URL
     * to the foreign-user screen.
     */
    protected String cookieUrl;

    protected BaseWebView webViewContainer;
    protected SmoothProgressBar progressBar;
    /**
     * Set to "405" when a page title reports that error; the next onPageFinished clears history
     * and resets it to empty.
     */
    protected String errorState = "";
    /**
     * URL of the latest page start; only an onPageFinished for exactly this URL cancels the
     * timeout.
     */
    private String loadingUrl;
    /**
     * Message code that the timeout task sends and the handler callback matches.
     */
    private final int timeoutWhat = 9527;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment; both the
     * timeout task and the timeout message run there.
     */
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Cleared by onPageStarted and set by onPageFinished for loadingUrl; the timeout task reports
     * an error only while it is false.
     */
    private boolean pageFinished;
    private WebView webView;
    private String title;
    /**
     * Pending callback from a legacy openFileChooser; onActivityResult hands it one Uri or null
     * and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; WebView expects each stored callback to receive
     * exactly one value.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The two request codes route onActivityResult to the legacy callback or to the API 21+
     * callback.
     */
    private static final int REQUEST_FILE_CHOOSER_LEGACY = 2;
    private static final int REQUEST_FILE_CHOOSER = 100;

    public WebViewFragment() {
        // On the timeout message this marks error_type 2 in the shared arguments and swaps to the
        // error screen; returning false lets Handler.handleMessage run as well, and a plain
        // Handler does nothing there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == timeoutWhat) {
                    arguments.putInt("error_type", 2);
                    showNetworkError();
                }
                return false;
            }
        });
        // Runs 45 seconds after a page start and, if that page has not finished, sends the timeout
        // message for the handler callback to act on.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                Logger.debugObject(loadingUrl + ", " + pageFinished);
                if (!pageFinished) {
                    handler.obtainMessage(timeoutWhat).sendToTarget();
                }
            }
        };
    }

    /**
     * Keyed by URL and filled by addInterceptor; the web client reads this same map through
     * getInterceptors.
     */
    private HashMap<String, PageInterceptor> interceptors = new HashMap<>();

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getLayoutId("m4399loginsdk_fragment_webview"),
                container, false);
        NavigationBarView barView =
                rootView.findViewById(ResourceHelper.getIdId("webview_navigation_bar"));
        webViewContainer = rootView.findViewById(ResourceHelper.getIdId("webview_page"));
        webView = webViewContainer.getWebView();
        progressBar = webViewContainer.findViewById(ResourceHelper.getIdId
                ("network_progress_bar"));

        barView.setNavigationListener(navigationListener);
        // The title is read here only when the view is built, so setTitle must run before
        // onCreateView for the bar to show it.
        barView.setTitle(title);
        webClient.setContext(getActivity());
        webView.setWebViewClient(webClient);
        webView.setDownloadListener(downloadListener);//设置下载监听
        // Exposes Negotiation to page scripts as window.clientNegotiation, so a page can call
        // clientNegotiation.getClient() to get the client JSON.
        webView.addJavascriptInterface(new Negotiation(), "clientNegotiation");
        webView.setWebChromeClient(new SdkChromeClient());
        webView.requestFocus();

        // The subclass hooks run last, once every client is attached, so the first load already
        // goes through the timeout and the URL interception.
        initViews();
        loadUrl();

        return rootView;
    }

    // 导航栏的监听器，点击返回时先隐藏软键盘
    private final NavigationBarView.NavigationListener navigationListener = new
            NavigationBarView.NavigationListener() {
                @Override
                public void onClose() {
                    if (getActivity() != null) {
                        InputMethodManager manager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The window token comes from the focused view, so without a focused view
                        // there is nothing to hide and this step is skipped.
                        if (null != manager && getActivity().getCurrentFocus() != null) {
                            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        controller.onBackPressed();
                    }
                }
            };

    @Keep
    private class SdkChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title containing "Error 405" shows a toast, marks errorState and reloads through
            // loadUrl; onPageFinished then clears history so back navigation cannot return to the
            // error page.
            if (title != null && title.contains("Error 405")) {
                ToastUtils.showToast(getActivity(), ResourceHelper.getStringResource
                        ("m4399loginsdk_405_error"));
                errorState = "405";
                loadUrl();
            }
        }

        // For Android 5.0+
        @SuppressLint("NewApi")
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(
                WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Only one chooser may be pending: an older callback is finished with null before the
            // new one is stored, or the earlier request would never complete.
            if (WebViewFragment.this.filePathCallback != null) {
                WebViewFragment.this.filePathCallback.onReceiveValue(null);
                WebViewFragment.this.filePathCallback = null;
            }
            WebViewFragment.this.filePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // If no activity handles the intent, the stored callback is dropped and false is
                // returned, telling WebView that this callback will not be invoked.
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                WebViewFragment.this.filePathCallback = null;
                ToastUtils.showToast(getContext(), ResourceHelper.getStringResource
                        ("m4399loginsdk_show_file_chooser_failed"));
                return false;
            }
            return true;
        }

        // Legacy file chooser
        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Create file chooser intent
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    REQUEST_FILE_CHOOSER_LEGACY);

        }

        // Legacy file chooser with accept type and capture
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                       String capture) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"),
                    REQUEST_FILE_CHOOSER_LEGACY);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The branch is chosen by the running API level. On 21 and up only REQUEST_FILE_CHOOSER is
        // handled; below that only the legacy code is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_FILE_CHOOSER) {
                if (null == WebViewFragment.this.filePathCallback) {
                    return;
                }
                // parseResult gives null for a cancelled pick, and the callback still receives
                // that null so that WebView can accept a new chooser.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                WebViewFragment.this.filePathCallback.onReceiveValue(results);
                WebViewFragment.this.filePathCallback = null;
            }
        } else {
            if (requestCode == REQUEST_FILE_CHOOSER_LEGACY) {
                if (null == uploadMessage) return;
                // A cancelled or empty result is passed on as null; for example, RESULT_CANCELED
                // gives null even when an intent came back.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView and clears every pending timeout task and message before
        // BaseFragment drops the controller, so no timeout fires after destruction.
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        cancelTimeout();
        super.onDestroy();
    }

    /**
     * Created as a field initializer, so it exists before onCreateView calls setContext and
     * attaches it.
     */
    private InterceptWebViewClient webClient = new InterceptWebViewClient() {
        @Override
        public void onPageFinished(final WebView view, String url) {
            if (errorState.equals("405")) {
                view.clearHistory();
                errorState = "";
            }
            // A finish for a different URL, as after a redirect from A to B, leaves the timer
            // running; only a finish for A, the URL recorded at the start, cancels it.
            if (url.equals(loadingUrl)) {
                pageFinished = true;
                cancelTimeout();//页面加载完成，取消计时任务
                handler.removeCallbacks(timeoutTask);
            }
            super.onPageFinished(view, url);
            webViewContainer.notifyPageFinished();
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // A single QR-connect login page gets single-column layout; every other page resets to
            // NORMAL, because the setting carries over from page to page.
            if (url.contains("open.weixin.qq.com/connect/qrconnect")) {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            Logger.debugObject(url);
            // Without a network the error screen is shown at once, before loadingUrl is updated or
            // any timeout is posted.
            if (!NetworkUtils.isNetworkAvailable()) {// 没有网络
                showNetworkError();
                return;
            }
            loadingUrl = url;
            pageFinished = false;//加载新页面，标记页面未完成加载
            // Each start posts a new delayed task; pending tasks are removed only by
            // onPageFinished for loadingUrl or by onDestroy.
            handler.postDelayed(timeoutTask, 45 * 1000);//计时，如果45秒页面未加载完成，显示超时
            super.onPageStarted(view, url, facIcon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        /**
         * 上报webView 错误
         * @param errorCode 错误码
         * @param description 错误具体描述
         * @param failingUrl 出错的地址
         */
        private void reportError(int errorCode, String description, String failingUrl) {
            // Reports only while the network is up, packing the three values into one string such
            // as "[Description : x],[FailUrl : y],[ErrorCode : -2]".
            if (NetworkUtils.isNetworkAvailable()) {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("SDK_POSITION", "BaseWebView.SdkWebClient.onReceivedError");
                StringBuilder errorInfo = new StringBuilder();
                errorInfo.append("[Description : ").append(description).append("],");
                errorInfo.append("[FailUrl : ").append(failingUrl).append("],");
                errorInfo.append("[ErrorCode : ").append(errorCode).append("]");
                parameters.put("SDK_ERROR_INFO", errorInfo.toString());

                SdkSession.getInstance().getHelper().report(parameters);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            // Every error is reported, but only proxy failures (error_type 3) and connection
            // time-outs (error_type 2) switch to the error screen; other errors leave the page as
            // it is.
            reportError(errorCode, description, failingUrl);

            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.equals("net::ERR_PROXY_CONNECTION_FAILED")) {
                arguments.putInt("error_type", 3);//显示代理失败
                showNetworkError();
            } else if (description.equals("net::ERR_CONNECTION_TIMED_OUT")) {//超时
                arguments.putInt("error_type", 2);//显示请求超时
                showNetworkError();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // request.getUrl needs API 21; below that this overload passes straight to the
            // superclass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (isSmsUrl(url)) {
                    sendSms(url);
                    return true;
                } else if (isForeignOauthUrl(url)) {
                    openForeignUser(url);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same routing for the string-URL callback: sms links open the messaging app, foreign
            // OAuth URLs open a new host activity, and returning true keeps the WebView from
            // loading them.
            if (isSmsUrl(url)) {
                sendSms(url);
                return true;
            } else if (isForeignOauthUrl(url)) {
                openForeignUser(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void sendSms(String url) {
            // The number is the text after the first colon, e.g. "sms:12345" gives "12345";
            // anything after a second colon is dropped.
            String phone = url.split(":")[1];
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("smsto:" + phone));
            getContext().startActivity(intent);
        }

        @Override
        public HashMap<String, PageInterceptor> getInterceptors() {
            return interceptors;
        }
    };
    // 设置 webview 的下载监听
    private DownloadListener downloadListener = new DownloadListener() {
        @SuppressLint("NewApi")//请求系统下载
        @Override
        public void onDownloadStart(final String urlStr, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Logger.debugObject("onDownloadStart:URL=" + urlStr);
            try {
                // Queues the file with DownloadManager into the app's external Downloads folder;
                // any exception, such as a null activity or a bad URL, falls back to handing the
                // URL to an outside app with ACTION_VIEW.
                DownloadManager dm = (DownloadManager) getActivity()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager .Request(Uri.parse(urlStr));
                // The name keeps its leading slash, e.g. ".../app.apk" gives "/app.apk", and any
                // query string stays part of it.
                String fileName = urlStr.substring(urlStr.lastIndexOf('/'));
                request.setDestinationInExternalFilesDir(getActivity(), Environment
                        .DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request
                        .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                if (dm != null) {
                    dm.enqueue(request);
                }
                Toast.makeText(getActivity(), ResourceHelper.getStringResource("m4399loginsdk_download_tips"), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {// 交给外部应用去下载
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void initArguments() {
        arguments = getArguments();
        // Without arguments, schemaType keeps its default 0. The schema must be an OperateSchema.
        if (arguments != null) {
            schemaType = ((OperateSchema) arguments.getSerializable("schema")).getType();
        }
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    private boolean isSmsUrl(String url) {
        // Accepts any URL that starts with "sms" and has at least one colon, e.g. "sms:123" or
        // "smsto:123"; both give "123" in sendSms.
        return url.startsWith("sms") && url.split(":").length >= 2;
    }

    private boolean isForeignOauthUrl(String url) {
        return url.startsWith(FOREIGN_OAUTH_URL);
    }

    private void openForeignUser(String url) {
        // Passes the cookies of cookieUrl, the target URL, the title and schema type 5 to
        // OpeHostActivity, which is started as a separate activity outside this controller.
        Bundle bundle = new Bundle();
        // 打开国外用户界面
        bundle.putString("ForeignUserFragment.KEY_PREVIOUS_COOKIES",
                CookieManager.getInstance().getCookie(cookieUrl));
        bundle.putString("ForeignUserFragment.KEY_FOREIGN_USER_URL", url);
        bundle.putString("ForeignUserFragment.KEY_FRAGMENT_TITLE", title);
        bundle.putSerializable("schema", new OperateSchema(5));
        Intent intent = new Intent(getActivity(), OpeHostActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    // 添加webView拦截器
    protected void addInterceptor(String url, PageInterceptor interceptor) {
        // A later call with the same URL replaces the earlier interceptor.
        interceptors.put(url, interceptor);
    }

    private void cancelTimeout() {
        // A null token removes every pending callback and message on this handler, both the
        // timeout task and a timeout message that has already been sent.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void cancelLogin() {
        // Overrides BaseFragment's empty hook so that a cancel reaches the session listener.
        notifyLoginCancelled();
    }

    private void notifyLoginCancelled() {
        OperateCenter.ValidateListener listener =
                SdkSession.getInstance().getListener();
        // Both results use CODE_ERROR_260 and differ only in text, which is specific to
        // registration for a WebRegisterFragment; with no listener set, nothing is reported.
        LoginResult loginResult = new LoginResult(LoginResult.CODE_ERROR_260,
                ResourceHelper.getStringResource("m4399loginsdk_login_cancled"));

        if (this instanceof WebRegisterFragment) {
            loginResult = new LoginResult(LoginResult.CODE_ERROR_260, ResourceHelper
                    .getStringResource("m4399loginsdk_login_cancled_register"));
        }

        if (listener != null) {
            listener.onValidateFinished(loginResult);
        }
    }

    private void showNetworkError() {
        // After onDestroy the controller is null, so a late error or timeout is ignored.
        if (controller == null) {
            return;
        }
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        // The same arguments bundle is handed over, so the error_type the caller wrote reaches
        // NetworkErrorFragment.
        fragment.setArguments(arguments);
        controller.showFragment(fragment, 0);
    }

    /**
     * Called from onCreateView and again after a 405 title; it starts the load that the web client
     * tracks.
     */
    protected abstract void loadUrl();

    /**
     * Called from onCreateView just before loadUrl, after the views and clients are wired.
     */
    protected abstract void initViews();
}
