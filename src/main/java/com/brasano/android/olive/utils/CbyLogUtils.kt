/*
 * Wraps android.util.Log. logError and logInfo write only while enabled is true and the message is
 * non-empty, with "CbyLogUtils-" added before the tag. logJoined ignores enabled and always logs
 * under the tag "Cby".
 */
package com.brasano.android.olive.utils

import android.text.TextUtils
import android.util.Log

object CbyLogUtils {


    /**
     * Defaults to false, so logError and logInfo stay silent until a caller sets this to true.
     */
    var enabled = false
        set(value) {
            field = value
        }

    private const val DEFAULT_TAG = "Cby"

    private const val TAG_PREFIX = "CbyLogUtils-"

    private const val START_MARKER = "log start --> "
    private const val END_MARKER = "<-- log end "
    private const val SEPARATOR = " - "


    @JvmStatic
    fun logError(tag: String, msg: String?) {
        if (enabled) {
            // isEmpty is true for null, so when this check passes, the msg!! below cannot throw.
            if (!TextUtils.isEmpty(msg)) {
                Log.e("$TAG_PREFIX$tag", msg!!)
            }
        }
    }


    @JvmStatic
    fun logInfo(tag: String, msg: String?) {
        if (enabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i("$TAG_PREFIX$tag", msg!!)
            }
        }
    }

    /**
     * The separator goes only between messages. For example, ("a","b") logs "log start --> a -
     * b<-- log end ", and no messages at all log "log start --> <-- log end ".
     */
    @JvmStatic
    fun logJoined(vararg messages: String) {
        val builder = StringBuilder(START_MARKER)
        for (i in messages.indices) {
            builder.append(messages[i])
            if (i == messages.size - 1) {
                break
            }
            builder.append(SEPARATOR)
        }
        builder.append(END_MARKER)
        Log.i(DEFAULT_TAG, builder.toString())
    }
}
