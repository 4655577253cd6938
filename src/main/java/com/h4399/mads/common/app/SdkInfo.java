/*
 * Holds static state shared across the SDK: the application context and app key set by init, and
 * the fixed SDK version string that requests and reports send as sdk_version.
 */
package com.h4399.mads.common.app;

import android.content.Context;

public class SdkInfo {
    public static Context appContext;
    public static String appKey;

    public static void init(Context context, String appKey) {
        // Only the application context is stored, so this static field does not keep the caller's
        // Activity alive.
        SdkInfo.appContext = context.getApplicationContext();
        SdkInfo.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setContext(Context context) {
        SdkInfo.appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getSdkVersion() {
        return "v1.2.6.0118";
    }
}
