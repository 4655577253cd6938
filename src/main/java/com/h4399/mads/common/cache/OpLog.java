/*
 * Wraps Android logging so every tag gets the prefix "opads_". Output is written when debugEnabled
 * is true or the "opads_" tag is loggable at VERBOSE. debugEnabled starts true and nothing in the
 * class changes it, so every message is written.
 */
package com.h4399.mads.common.cache;

import android.annotation.SuppressLint;
import android.util.Log;

public class OpLog {

    private static boolean debugEnabled = true;

    @SuppressLint("LogTagMismatch")
    public static void logBusiness(String tag, String business, String message) {
        // Puts the business name in brackets in front of the message.
        if (debugEnabled || Log.isLoggable("opads_", Log.VERBOSE)) {
            Log.i("opads_" + tag, "[业务:" + business + "]" + message);
        }
    }

    /**
     * 一般信息
     */
    @SuppressLint("LogTagMismatch")
    public static void info(String tag, String message) {
        if (debugEnabled || Log.isLoggable("opads_", Log.VERBOSE)) {
            Log.i("opads_" + tag, message);
        }
    }

    /**
     * 调试信息
     */
    public static void debug(String tag, String message) {
        // Writes at info level, the same as info.
        if (debugEnabled || Log.isLoggable("opads_", Log.VERBOSE)) {
            Log.i("opads_" + tag, message);
        }
    }

    /**
     * 错误信息
     */
    public static void error(String tag, String message, Throwable e) {
        if (debugEnabled || Log.isLoggable("opads_", Log.VERBOSE)) {
            Log.e("opads_" + tag, message, e);
        }
    }

}
