/*
 * Logging extensions on String that prefix each message with the calling class's simple name,
 * method and line, led by the mutable top-level tag. Each log call finds its caller with
 * getCallerElement and falls back to the plain tag when no element comes back.
 */
package com.h4399.kotlin.ext

import android.text.TextUtils
import android.util.Log

private fun formatCallerLocation(caller: StackTraceElement): String {
    // Keeps the text after the last dot, so "com.a.MainActivity" becomes "MainActivity"; a name
    // with no dot stays whole, since lastIndexOf returns -1.
    val className = caller.className.let { it.substring(it.lastIndexOf(".") + 1) }
    val infoTemplate = "%s.%s(L:%d)"
    val result = String.format(infoTemplate, className, caller.methodName, caller.lineNumber)
    // With tag "H5GameBox" this gives "H5GameBox:MainActivity.onCreate(L:42)".
    return if (TextUtils.isEmpty(tag)) result else "$tag:$result"
}

/**
 * The frame depth is fixed, so calling this through an extra helper reports the helper's location
 * instead.
 */
fun getCallerElement(): StackTraceElement? {
    // 跳过取栈的系统方法、本方法和日志方法，取调用日志方法的位置
    return Thread.currentThread().stackTrace[4]
}

fun String.logDebug() {
    val element = getCallerElement()
    if (element == null) {
        Log.d(tag, this)
    } else {
        Log.d(formatCallerLocation(element), this)
    }
}

fun String.logError() {
    val element = getCallerElement()
    if (element == null) {
        Log.e(tag, this)
    } else {
        Log.e(formatCallerLocation(element), this)
    }
}

fun String.logInfo() {
    val element = getCallerElement()
    if (element == null) {
        Log.i(tag, this)
    } else {
        Log.i(formatCallerLocation(element), this)
    }
}

fun String.logWarn() {
    val element = getCallerElement()
    if (element == null) {
        Log.w(tag, this)
    } else {
        Log.w(formatCallerLocation(element), this)
    }
}

var tag = "H5GameBox"
