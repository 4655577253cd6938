package cn.m4399.giab;

import android.util.Log;

import java.util.Locale;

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

    /*
     * The payment SDK's log: messages are formatted with their arguments, under one tag; debug and
     * info only while debugging is on.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(Locale.US, msg, args);
    }

    public static void debug(String msg, Object... args) {
        if (GiabContext.isDebug()) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void info(String msg, Object... args) {
        if (GiabContext.isDebug()) {
            Log.i(TAG, format(msg, args));
        }
    }

    public static void log(String msg, Object... args) {
        debug(msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        debug(msg, args);
    }

    /** Checkpoint: always logged. */
    public static void checkpoint(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }
}
