package com.h4399.robot.tools.logger;

import android.util.Log;

/**
 * Writes log lines under the tag "Logger"; the arguments are joined by spaces (a Throwable's stack
 * trace is included).
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(Object... message) {
        Log.d(TAG, join(message));
    }

    public static void e(Object... message) {
        Log.e(TAG, join(message));
    }

    public static void log(Object... message) {
        Log.i(TAG, join(message));
    }

    static String join(Object... message) {
        StringBuilder builder = new StringBuilder();
        if (message == null) {
            return "null";
        }
        for (Object part : message) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return builder.toString();
    }
}
