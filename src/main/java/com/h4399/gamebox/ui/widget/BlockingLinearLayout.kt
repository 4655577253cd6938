/*
 * Lets a LinearLayout keep touches from its children: while intercept is true, every gesture is
 * taken by this layout before any child sees it.
 */
package com.h4399.gamebox.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 阻拦正常点击事件，需要配置[intercept], 让其父布局来调用点击事件
 */
class BlockingLinearLayout : LinearLayout {

    constructor(context: Context?) : super(context)

    /**
     * Read on each intercept check. It defaults to false, so children get touches until it is set
     * to true.
     */
    var intercept: Boolean = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return intercept
    }

}
