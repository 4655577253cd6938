/*
 * Small View helpers: click and long-click listeners that run a no-argument block, visibility
 * toggles that use GONE when hiding, and background setters that keep the view's padding.
 * Grayscale is delegated to GrayManager.
 */
package com.brasano.android.olive.ext

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.annotation.DrawableRes
import com.brasano.android.olive.tool.GrayManager

/**
 * 单击消息
 */
fun View.onClick(block: () -> Unit) {
    setOnClickListener { block() }
}

fun List<View>.onClickAll(block: () -> Unit) {
    // Each view gets its own listener running the same block, and an empty list does nothing.
    forEach { it.setOnClickListener { block() } }
}

/**
 * 长单击消息
 */
fun View.onLongClick(block: () -> Unit) {
    // Returning true marks the long click as consumed.
    setOnLongClickListener { block(); return@setOnLongClickListener true }
}

fun List<View>.onLongClickAll(block: () -> Unit) {
    forEach { it.setOnLongClickListener { block(); return@setOnLongClickListener true } }
}

/**
 * 隐藏 View，并不占用当前布局的占位
 */
fun View.setGone() {
    visibility = View.GONE
}

/**
 * 影藏 View，但会占用原有的布局占位
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * 设置背景资源，会自动保留原有的 Padding 值
 */
fun View.setBackgroundRes(@DrawableRes resId: Int) {
    // From Lollipop on, the drawable is loaded through the context; before that, through
    // resources. A null result leaves the background unchanged.
    val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) context.getDrawable(resId) else resources.getDrawable(resId)
    drawable?.let(this::setBackgroundKeepPadding)
}

/**
 * 设置背景 Drawable，会自动保存原有的 Padding 值，避免图片尺寸影响到原来的布局展示
 */
fun View.setBackgroundKeepPadding(drawable: Drawable) {
    // 记录原有 View 的 Padding 值
    val paddings = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = drawable
    } else {
        setBackgroundDrawable(drawable)
    }
    // 重新在应用原来的 Padding 值，这些值可能因为图片尺寸的不同而会引起 Padding 属性的改变
    setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
}

fun View.setGrayscale() {
    GrayManager.applyGrayscale(this)
}

/**
 * 默认调用后进行隐藏
 */
fun View.invokeThenHide(block: () -> Unit) {
    // The block runs before hiding, so if it throws, visibility is left as it was.
    block(); visibility = View.GONE
}

/**
 * 默认调用后进行显示
 */
fun View.invokeThenShow(block: () -> Unit) {
    block(); visibility = View.VISIBLE
}

/**
 * 判断是否需要显示此 View，不需要则隐藏
 */
fun View.setVisibleWithBlock(show: Boolean, block: (() -> Unit)? = null) {
    // block runs only when show is true, and before the view becomes visible. Hiding uses GONE, so
    // the view gives up its layout space.
    if (show) {
        block?.invoke(); this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

/**
 * 值控制 View 显示隐藏
 */
fun View.setVisible(value: Boolean) {
    this.visibility = if (value) View.VISIBLE else View.GONE
}

/**
 * View 设定为显示
 */
fun View.show() {
    this.visibility = View.VISIBLE
}
