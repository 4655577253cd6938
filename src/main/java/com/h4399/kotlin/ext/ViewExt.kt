/*
 * Visibility shortcuts for View; the Boolean variants map false to GONE, and setVisibleOrRun runs
 * its block only when hiding, before the view is hidden.
 */
package com.h4399.kotlin.ext

import android.view.View

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.setVisibleOrRun(show: Boolean, block: () -> Unit) {
    if (show) {
        visibility = View.VISIBLE
    } else {
        block()
        visibility = View.GONE
    }
}
