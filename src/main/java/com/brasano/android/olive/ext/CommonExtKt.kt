/*
 * Formats a string, either given directly or loaded from a resource id, with exactly one argument
 * through String.format in the default locale. Each resource variant loads the text and then calls
 * the matching String variant.
 */
package com.brasano.android.olive.ext

import android.content.Context

// For strings.xml
fun Int.formatResString(context: Context, value: String): String {
    // The receiver Int is a string resource id. For example, "%s left" with "3" gives "3 left".
    return context.getString(this).formatString(value)
}

fun Int.formatResInt(context: Context, value: Int): String {
    return context.getString(this).formatInt(value)
}

fun Int.formatResFloat(context: Context, value: Float): String {
    return context.getString(this).formatFloat(value)
}

fun Int.formatResDouble(context: Context, value: Double): String {
    return context.getString(this).formatDouble(value)
}


// For others
fun String.formatString(value: String): String {
    // A format specifier that does not match the argument type throws
    // IllegalFormatConversionException.
    return String.format(this, value)
}

fun String.formatInt(value: Int): String {
    return String.format(this, value)
}

fun String.formatFloat(value: Float): String {
    return String.format(this, value)
}

fun String.formatDouble(value: Double): String {
    return String.format(this, value)
}
