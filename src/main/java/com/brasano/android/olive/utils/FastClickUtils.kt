/*
 * Throttles repeated taps with one shared timestamp. Each isFastClick call compares the current
 * time with the previous call's time and then records the current time, so consecutive checks
 * chain.
 */
package com.brasano.android.olive.utils

object FastClickUtils {

    private var lastClickTime: Long = 0L
    private const val CLICK_INTERVAL_MS = 800

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    @Synchronized
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: calls at 1000 ms and 1500 ms differ by 500, which is under 800, so the second
        // call returns true.
        val isFast = (currentTime - lastClickTime) < CLICK_INTERVAL_MS
        lastClickTime = currentTime
        return isFast
    }

    @JvmStatic
    fun resetLastClickTime() {
        lastClickTime = 0L
    }
}
