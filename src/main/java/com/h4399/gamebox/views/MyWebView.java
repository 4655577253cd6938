/*
 * A WebView that can open cross-origin access for its pages. enableCrossDomainAccess picks a path
 * by API level. From 16, it reaches private platform fields by reflection to register http and
 * https as local schemes, and also allows universal access from file URLs. Below 16, it makes the
 * same registration through a different private field layout. Each reflective path catches every
 * exception, logs it and returns, so on a platform without these members the reflective step has
 * no effect.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.h4399.gamebox.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyWebView extends WebView {

    private static final String TAG = "MyWebView";

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int arg0, int arg1) {

        // An invalidate is requested before each measure pass, so every measurement also schedules
        // a redraw.
        invalidate();

        super.onMeasure(arg0, arg1);
    }

    /**
     * 跨域
     */
    public void enableCrossDomainAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The settings call runs after the reflective attempt whether or not that attempt
            // succeeded, since enableCrossDomainReflection handles its own exceptions.
            enableCrossDomainReflection();
            getSettings().setAllowUniversalAccessFromFileURLs(true);

        } else {
            enableCrossDomainLegacy();
        }
    }

    // For API levels below 16
    private void enableCrossDomainLegacy() {
        // Reads WebView's private mWebViewCore and calls its one-argument
        // nativeRegisterURLSchemeAsLocal once with "http" and once with "https".
        try {
            Field mWebViewCoreField = WebView.class
                    .getDeclaredField("mWebViewCore");
            mWebViewCoreField.setAccessible(true);
            Object mWebViewCoreObject = mWebViewCoreField.get(this);
            Method mNativeRegisterURLSchemeAsLocalMethod = mWebViewCoreObject
                    .getClass().getDeclaredMethod(
                            "nativeRegisterURLSchemeAsLocal", String.class);
            mNativeRegisterURLSchemeAsLocalMethod.setAccessible(true);
            mNativeRegisterURLSchemeAsLocalMethod.invoke(mWebViewCoreObject,
                    "http");
            mNativeRegisterURLSchemeAsLocalMethod.invoke(mWebViewCoreObject,
                    "https");
        } catch (Exception e) {
            // Any failure, such as a missing field or method, lands here and leaves the
            // registration undone.
            LogUtils.error(TAG, "enablecrossdomain error");
            e.printStackTrace();
        }
    }

    // For API level 16 and above
    public void enableCrossDomainReflection() {
        // The path is WebView.mProvider, then the provider's mWebViewCore and mNativeClass. The
        // native handle is passed with each scheme name to the two-argument registration method.
        try {
            final WebView webView = this;

            Field mProviderField = WebView.class
                    .getDeclaredField("mProvider");
            mProviderField.setAccessible(true);
            Object mProviderObject = mProviderField.get(webView);

            // WebViewCore held by the provider
            Field mWebViewCoreField = mProviderObject.getClass()
                    .getDeclaredField("mWebViewCore");
            mWebViewCoreField.setAccessible(true);
            Object mWebViewCoreObject = mWebViewCoreField
                    .get(mProviderObject);

            // native handle passed to the native registration call
            Field mNativeClassField = mProviderObject.getClass()
                    .getDeclaredField("mNativeClass");
            mNativeClassField.setAccessible(true);
            Object mNativeClassObject = mNativeClassField
                    .get(mProviderObject);

            // The method is looked up with an int parameter; invoke unboxes the Integer that
            // Field.get returns for an int field.
            Method mNativeRegisterURLSchemeAsLocalMethod = mWebViewCoreObject
                    .getClass().getDeclaredMethod(
                            "nativeRegisterURLSchemeAsLocal", int.class,
                            String.class);
            mNativeRegisterURLSchemeAsLocalMethod.setAccessible(true);
            mNativeRegisterURLSchemeAsLocalMethod.invoke(mWebViewCoreObject,
                    mNativeClassObject, "http");
            mNativeRegisterURLSchemeAsLocalMethod.invoke(mWebViewCoreObject,
                    mNativeClassObject, "https");
        } catch (Exception e) {
            // Same handling as the legacy path. A failure here does not stop
            // enableCrossDomainAccess from applying the settings call.
            LogUtils.error(TAG, "enablecrossdomain error");
            e.printStackTrace();
        }
    }
}
