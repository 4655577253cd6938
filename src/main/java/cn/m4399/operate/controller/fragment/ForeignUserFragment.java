/*
 * Shows a web page for foreign users inside the host activity, with the page address, cookies and
 * title taken from arguments. loadUrl syncs the given cookies for the address, hides the progress
 * bar when a page finishes, exposes a JavaScript bridge named "android" and loads the address. The
 * host activity is finished by the navigation bar's close button, by the back key on the WebView,
 * or when the page reports a completed ID card check through the bridge.
 */
package cn.m4399.operate.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cn.m4399.common.Logger;
import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.view.widget.NavigationBarView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForeignUserFragment extends WebViewFragment {
    public static final String KEY_FRAGMENT_TITLE = "ForeignUserFragment.KEY_FRAGMENT_TITLE";
    public static final String KEY_PREVIOUS_COOKIES = "ForeignUserFragment.KEY_PREVIOUS_COOKIES";
    private static final String ACTION_ID_CARD_VERIFY = "idcardVerify";
    public static final String KEY_FOREIGN_USER_URL = "ForeignUserFragment.KEY_FOREIGN_USER_URL";

    @Override
    protected void initViews() {

    }

    /**
     * 结束当前的 Activity
     */
    private void finishHostActivity() {
        // getActivity is null once the fragment is detached, and then there is nothing to finish.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void loadUrl() {
        // getArguments must not be null here; either string is null when its key is absent.
        Bundle arguments = getArguments();
        String foreignUrl = arguments.getString(KEY_FOREIGN_USER_URL);
        String cookies = arguments.getString(KEY_PREVIOUS_COOKIES);

        Logger.debug("+++++++: %s", foreignUrl);

        // Cookies are set before the first load so the initial request carries them.
        syncCookies(foreignUrl, cookies);

        WebView currentWebView = webViewContainer.getWebView();
        currentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only hides the bar while it is still visible, so later page loads leave it
                // untouched.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Page scripts reach this object as window.android; only its methods marked
        // @JavascriptInterface are callable.
        currentWebView.addJavascriptInterface(new ForeignJsInterface(), "android");
        // 按返回键的时候不处理，直接退出当前 Activity
        currentWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN handles each press once; returning true consumes the key so
                // the WebView does not step back through its own history.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    finishHostActivity();
                    return true;
                }
                return false;
            }
        });
        currentWebView.loadUrl(foreignUrl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        NavigationBarView navBar = rootView.findViewById(ResourceHelper.getIdId("webview_navigation_bar"));
        // Falls back to the account-login string when no title argument was given.
        navBar.setTitle(arguments.getString(KEY_FRAGMENT_TITLE, ResourceHelper.getStringResource("m4399loginsdk_login_account_login")));
        navBar.setNavigationListener(new NavigationBarView.NavigationListener() {
            @Override
            public void onClose() {
                finishHostActivity();
            }
        });
    }

    /**
     * 同步 WebView 的 cookie。
     *
     * @param oauthUrl 页面地址
     * @param cookie   cookie
     */
    private void syncCookies(String oauthUrl, String cookie) {
        try {
            // CookieSyncManager.createInstance must run before getInstance, which throws
            // otherwise; any exception here is printed and the page load still goes ahead.
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager.createInstance(getActivity());
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(oauthUrl, cookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    private class ForeignJsInterface {
        @JavascriptInterface
        public void finishActivity(String object) {
            // For example {"code":100,"action":"idcardVerify"} finishes the activity, while any
            // other code or action returns at once; a missing code reads as 0, and text that is
            // not JSON only prints a stack trace.
            try {
                JSONObject jsonObject = new JSONObject(object);
                int code = jsonObject.optInt("code");
                String action = jsonObject.optString("action");
                if (code != 100 || !ACTION_ID_CARD_VERIFY.equals(action)) {
                    return;
                }
                // 不需要处理，直接退出 Activity
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
