/*
 * Reads screen size in pixels and the orientation of a Context. Size comes from the default
 * display when the API level allows it, otherwise from the resources' display metrics.
 */
package com.brasano.android.olive.ext

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager

val Context.screenWidth: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
        // getSize fills the Point in place, and x is read back from it.
        Point().also { windowDisplay.getSize(it) }.x
    } else {
        resources.displayMetrics.widthPixels
    }

val Context.screenHeight: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
        Point().also { windowDisplay.getSize(it) }.y
    } else {
        resources.displayMetrics.heightPixels
    }

val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * The cast assumes WINDOW_SERVICE returns a WindowManager.
 */
private val Context.windowDisplay: Display
    get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
