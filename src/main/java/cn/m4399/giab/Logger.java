package cn.m4399.giab;

import android.util.Log;

/**
 * Plain log of named events and errors; events only in debug mode.
 */
public class Logger {
    private static final String TAG = "GIAB";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String name, String payload) {
        if (debug) {
            Log.d(TAG, name + ": " + payload);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
