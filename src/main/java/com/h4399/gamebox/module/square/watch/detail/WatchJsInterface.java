/*
 * Exposes two methods to JavaScript in the watch detail page: a privacy check and a comment
 * request that is forwarded to the CallBack through HandlerUtil.
 */
package com.h4399.gamebox.module.square.watch.detail;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.robot.tools.HandlerUtil;

public final class WatchJsInterface {

    private FragmentActivity activity;
    private CallBack callBack;

    public static final String JS_INTERFACE_NAME = "watchJsInterface";

    public WatchJsInterface(FragmentActivity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @JavascriptInterface
    public boolean isInNormalMode() {
        return PrivacyManager.getInstance().checkPrivacyLimit(activity);
    }

    @JavascriptInterface
    public void onWatchComment() {
        // WebView calls JavascriptInterface methods on a background thread, so the request is
        // posted rather than run here.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // A null callBack makes the page's call do nothing.
                if (callBack != null) {
                    callBack.onCommentRequested();
                }
            }
        });
    }

    public interface CallBack {
        void onCommentRequested();
    }
}
