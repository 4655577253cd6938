/*
 * Wrappers over String.format that take one typed argument, either on a format string or on a
 * string resource id that ResHelper.getString resolves before formatting.
 */
package com.h4399.kotlin.ext

import com.h4399.robot.uiframework.util.ResHelper

/**
 * 该方法用来替代String.format，从第一个参数来隐藏方法
 */

fun String.formatDouble(value: Double): String {
    // String.format uses the default locale, so "%.2f" with 1.5 gives "1.50" or "1,50" depending
    // on the device.
    return String.format(this, value)
}

fun String.formatFloat(value: Float): String {
    return String.format(this, value)
}

fun String.formatInt(value: Int): String {
    return String.format(this, value)
}

fun String.formatString(value: String): String {
    return String.format(this, value)
}

fun Int.formatResDouble(value: Double): String {
    return ResHelper.getString(this).formatDouble(value)
}

fun Int.formatResFloat(value: Float): String {
    return ResHelper.getString(this).formatFloat(value)
}

fun Int.formatResInt(value: Int): String {
    return ResHelper.getString(this).formatInt(value)
}

fun Int.formatResString(value: String): String {
    return ResHelper.getString(this).formatString(value)
}
