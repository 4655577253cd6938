/*
 * Runs tasks on the Android main thread through a single Handler bound to the main Looper, and
 * reports whether the caller is already on that thread.
 */
package com.brasano.android.olive.utils

import android.os.Handler
import android.os.Looper

object HandlerUtil {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delay: Int) {
        // The Int delay is widened to Long milliseconds, and the task runs no sooner than that
        // after posting.
        mainHandler.postDelayed(task, delay.toLong())
    }
}
