/*
 * Loads a URL into a WebView and reports a non-null URL through getUrl.
 */
package cn.m4399.giab;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface WebHandler {

    void loadInto(WebView view, String url);

    @NonNull
    String getUrl();
}
