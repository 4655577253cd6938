package com.h4399.robot.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView life cycle (pause, resume, destroy) and capture.
 */
public class WebViewUtils {

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public static void resumeWebView(WebView webView) {
        resume(webView);
    }

    public static void onResume(WebView webView) {
        resume(webView);
    }

    /** Pauses the page; when the screen is finishing, the shared JS timers are paused too. */
    public static void pause(WebView webView, boolean finishing) {
        if (webView != null) {
            webView.onPause();
            if (finishing) {
                webView.pauseTimers();
            }
        }
    }

    public static void pauseWebView(WebView webView, boolean finishing) {
        pause(webView, finishing);
    }

    public static void onPause(WebView webView, boolean finishing) {
        pause(webView, finishing);
    }

    /** Detaches the WebView from its parent, clears it and destroys it. */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static void destroyWebView(WebView webView) {
        destroy(webView);
    }

    /** The visible part of the WebView as a bitmap, null for a view not laid out yet. */
    public static Bitmap captureWebView(WebView webView) {
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap capture(WebView webView) {
        return captureWebView(webView);
    }
}
