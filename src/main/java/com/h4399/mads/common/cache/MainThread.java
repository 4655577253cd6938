package com.h4399.mads.common.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs listener callbacks on the main thread.
 */
public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
