package com.h4399.robot.tools.logger;

import android.util.Log;

/**
 * Tagged log lines: d/debug at debug level, error at error level.
 */
public class PrettyLogger {

    public static void d(String tag, Object... message) {
        Log.d(tag, Logger.join(message));
    }

    public static void debug(String tag, Object... message) {
        Log.d(tag, Logger.join(message));
    }

    public static void error(String tag, Object... message) {
        Log.e(tag, Logger.join(message));
    }
}
