package com.brasano.android.olive.ext

import android.widget.TextView
import androidx.core.content.ContextCompat

/************************* TextView 扩展start ******************************/

/**
 * 设置TextView文字的颜色
 */
fun TextView.setTextColorRes(resId: Int) {
    // resId must be a color resource. ContextCompat resolves it with this view's context and
    // theme.
    setTextColor(ContextCompat.getColor(context, resId))
}

/**
 * 设置textview左边图标
 */
fun TextView.setDrawableLeft(resId: Int) {
    val drawable = resources.getDrawable(resId)
    // setCompoundDrawablesWithIntrinsicBounds replaces all four sides, so any drawable on the
    // other sides is cleared. The drawable is drawn at its intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * 设置textview右边图标
 */
fun TextView.setDrawableRight(resId: Int) {
    val drawable = resources.getDrawable(resId)
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

/**
 * 设置textview上边图标
 */
fun TextView.setDrawableTop(resId: Int) {
    val drawable = resources.getDrawable(resId)
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

/**
 * 设置textview下边图标
 */
fun TextView.setDrawableBottom(resId: Int) {
    val drawable = resources.getDrawable(resId)
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
}

/************************* TextView 扩展end ******************************/
