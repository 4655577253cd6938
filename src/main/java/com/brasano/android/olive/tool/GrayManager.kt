/*
 * Shows a view in grayscale by giving it a hardware layer whose paint carries a zero-saturation
 * color matrix. One shared paint is built when the object initializes, and that same paint is used
 * for every view.
 */
package com.brasano.android.olive.tool

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * 灰度管理，用来对指定控件进行灰度化
 */
object GrayManager {

    private var paint: Paint? = null

    init {
        initPaint()
    }

    private fun initPaint() {
        val cm = ColorMatrix()
        paint = Paint()
        cm.setSaturation(0f)

        paint!!.colorFilter = ColorMatrixColorFilter(cm)
    }

    fun applyGrayscale(view: View) {
        if (paint == null) {
            initPaint()
        }
        // The layer paint's filter is applied when the layer is drawn, so the view and all its
        // children appear gray.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
