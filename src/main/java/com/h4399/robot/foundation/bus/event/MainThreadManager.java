package com.h4399.robot.foundation.bus.event;

import android.os.Looper;

/**
 * Tells whether the caller runs on the main thread.
 */
public class MainThreadManager {

    private static final MainThreadManager INSTANCE = new MainThreadManager();

    public static MainThreadManager getInstance() {
        return INSTANCE;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
