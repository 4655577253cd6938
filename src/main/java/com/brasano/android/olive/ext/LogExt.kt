/*
 * Each String log extension gets a caller stack frame, turns it into a tag with buildLogTag and
 * writes the receiver string at its Log level. setTag changes the shared prefix for every later
 * call.
 */
package com.brasano.android.olive.ext

import android.text.TextUtils
import android.util.Log

private var tag: String = "H5GameBox"

/**
 * 获取调用方法
 */
fun getCallerStackTrace(): StackTraceElement? {
    // The index is fixed and counted from this call. It names the logging call site only when this
    // is reached directly through one of the log extensions.
    return Thread.currentThread().stackTrace[4]
}

/**
 * 组装log的tag
 */
private fun buildLogTag(caller: StackTraceElement): String {
    val callerClazzName = caller.className
    val callerSimpleClassName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1)
    var tag = String.format(
        "%s.%s(L:%d)",
        callerSimpleClassName, caller.methodName, caller.lineNumber
    )
    // With the prefix H5GameBox this yields H5GameBox:MainActivity.onCreate(L:42), and an empty
    // prefix leaves the tag bare. The local tag shadows the top-level one, so the prefix is read
    // through getTag().
    tag = if (TextUtils.isEmpty(getTag())) tag else "${getTag()}:$tag"
    return tag
}

/**
 * Debug级别日志
 */
fun String.logDebug() {
    val caller = getCallerStackTrace()
    if (caller == null) {
        Log.d(getTag(), this)
    } else {
        Log.d(buildLogTag(caller), this)
    }
}

/**
 * Warn级别日志
 */
fun String.logWarn() {
    val caller = getCallerStackTrace()
    if (caller == null) {
        Log.w(getTag(), this)
    } else {
        Log.w(buildLogTag(caller), this)
    }
}

/**
 * Info级别日志
 */
fun String.logInfo() {
    val caller = getCallerStackTrace()
    if (caller == null) {
        Log.i(getTag(), this)
    } else {
        Log.i(buildLogTag(caller), this)
    }
}

/**
 * Error级别日志
 */
fun String.logError() {
    val caller = getCallerStackTrace()
    if (caller == null) {
        Log.e(getTag(), this)
    } else {
        Log.e(buildLogTag(caller), this)
    }
}

fun getTag(): String {
    return tag
}

fun setTag(value: String) {
    tag = value
}
