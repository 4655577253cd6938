package cn.m4399.support;

import android.util.Log;

/**
 * Verbose log of the older payment SDK, with format arguments.
 */
public class ULog {
    private static final String TAG = "m4399_support";

    public static void v(String msg, Object... args) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
        }
    }
}
