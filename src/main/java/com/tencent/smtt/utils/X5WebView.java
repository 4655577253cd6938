package com.tencent.smtt.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The game page's web view on the X5 (TBS) engine: the SDK's WebView, made from a context.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }
}
