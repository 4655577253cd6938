/*
 * Converts between dp, sp and pixels using the system display metrics, not those of any Context.
 * Conversions to pixels scale by density. Conversions back divide and round to the nearest Int.
 */
package com.brasano.android.olive.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * Example: at density 2.0, 16f becomes 32f.
 */
fun Float.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

fun Long.dpToPx(): Float = this.toFloat().dpToPx()
fun Double.dpToPx(): Float = this.toFloat().dpToPx()


/**
 * toInt truncates, so 1.5 dp at density 1.5 gives 2.25 px, which becomes 2.
 */
fun Int.dpToPxInt(): Int = (this.toFloat().dpToPx().toInt())

fun Number.dpToPxNumber(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

fun Float.spToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this,
    Resources.getSystem().displayMetrics
)

fun Int.spToPx(): Float = this.toFloat().spToPx()
fun Long.spToPx(): Float = this.toFloat().spToPx()
fun Double.spToPx(): Float = this.toFloat().spToPx()

/**
 * Adding 0.5 before truncating rounds. For example, 45 px at density 2.0 gives 22.5 + 0.5, which
 * becomes 23 dp.
 */
fun Float.pxToDp(): Int =
    (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.pxToDp(): Int = this.toFloat().pxToDp()
fun Long.pxToDp(): Int = this.toFloat().pxToDp()
fun Double.pxToDp(): Int = this.toFloat().pxToDp()

/**
 * scaledDensity includes the user's font scale, so the sp result depends on text size settings.
 */
fun Float.pxToSp(): Int =
    (this / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

fun Int.pxToSp(): Int = this.toFloat().pxToSp()
fun Long.pxToSp(): Int = this.toFloat().pxToSp()
fun Double.pxToSp(): Int = this.toFloat().pxToSp()
