/*
 * Builds and shows toasts from a Context, View or Fragment, with long or short duration, and
 * optionally placed at the top with a vertical offset. Every toast is made on the application
 * context and passed through fixToastHandler before show. The View and Fragment variants only
 * forward to the Context ones; the Fragment ones go through requireActivity, which throws if the
 * fragment is not attached.
 */
package com.brasano.android.olive.ext

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * 吐司显示
 */
fun Toast.fixToastHandler(): Toast {
    // The toast's internal handler is replaced only on API level 25. The private mTN field and its
    // mHandler field are read by reflection. The handler is then swapped for one that forwards
    // each message to the original but drops a WindowManager.BadTokenException instead of
    // crashing. If either field is missing or inaccessible, that exception is swallowed and the
    // toast is returned unchanged.
    if (Build.VERSION.SDK_INT == 25) {
        try {
            val mTNField = Toast::class.java.getDeclaredField("mTN")
            mTNField.isAccessible = true
            val mTNObj = mTNField.get(this)

            val mTNType = mTNField.type
            val mHandlerField = mTNType.getDeclaredField("mHandler")
            mHandlerField.isAccessible = true
            val originalHandler = mHandlerField.get(mTNObj) as Handler

            // The replacement handler is bound to the calling thread's looper, so calling from a
            // thread without one throws here. This exception is not one of those caught below, so
            // it reaches the caller.
            val looper = Looper.myLooper()
                ?: throw IllegalStateException("Can't toast on a thread that has not called Looper.prepare()")
            mHandlerField.set(mTNObj, object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    try {
                        originalHandler.handleMessage(msg)
                    } catch (e: WindowManager.BadTokenException) {
                        // 避免崩溃
                    }
                }
            })
        } catch (e: IllegalAccessException) {
        } catch (e: NoSuchFieldException) {
        }
    }
    return this
}

fun Context.showLongToast(@StringRes resId: Int) {
    Toast.makeText(applicationContext, resId, Toast.LENGTH_LONG)
        .fixToastHandler()
        .show()
}

fun Context.showLongToastText(text: CharSequence) {
    Toast.makeText(applicationContext, text, Toast.LENGTH_LONG)
        .fixToastHandler()
        .show()
}

fun View.showLongToastFromView(@StringRes resId: Int) {
    context.showLongToast(resId)
}

fun View.showLongToastTextFromView(text: String) {
    context.showLongToastText(text)
}

fun Fragment.showLongToastFromFragment(@StringRes resId: Int) {
    requireActivity().showLongToast(resId)
}

fun Fragment.showLongToastTextFromFragment(text: String) {
    requireActivity().showLongToastText(text)
}

fun Context.showShortToastAtTop(@StringRes resId: Int, top: Int) {
    Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT)
        .fixToastHandler()
        .apply {
            // top is the y offset from the top edge, and the x offset is fixed at 0.
            setGravity(Gravity.TOP, 0, top)
            show()
        }
}

fun Context.showShortToastTextAtTop(text: CharSequence, top: Int) {
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT)
        .fixToastHandler()
        .apply {
            setGravity(Gravity.TOP, 0, top)
            show()
        }
}

fun Context.showShortToast(@StringRes resId: Int) {
    Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT)
        .fixToastHandler()
        .show()
}

fun Context.showShortToastText(text: CharSequence) {
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT)
        .fixToastHandler()
        .show()
}

fun View.showShortToastFromView(@StringRes resId: Int) {
    context.showShortToast(resId)
}

fun View.showShortToastTextFromView(text: String) {
    context.showShortToastText(text)
}

fun Fragment.showShortToastFromFragment(@StringRes resId: Int) {
    requireActivity().showShortToast(resId)
}

fun Fragment.showShortToastTextFromFragment(text: String) {
    requireActivity().showShortToastText(text)
}
