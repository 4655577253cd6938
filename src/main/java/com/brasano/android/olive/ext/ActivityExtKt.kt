/*
 * Extension helpers for an Activity: fetching a view that must exist, going full screen, and
 * launching activities or returning a result. Extras given as key/value pairs are turned into a
 * Bundle by toBundle before they are attached to an Intent.
 */
package com.brasano.android.olive.ext

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.WindowManager
import com.brasano.android.olive.R

/**
 * The !! turns a missing id into a NullPointerException here rather than at a later use of the
 * view.
 */
fun <T : View> Activity.findView(resId: Int): T = findViewById<T>(resId)!!

/**
 * Below API 19 only the navigation and status bars are hidden, with no sticky flag, so the first
 * user touch brings the bars back.
 */
fun Activity.hideSystemUi() {
    if (Build.VERSION.SDK_INT < 19) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    } else if (Build.VERSION.SDK_INT >= 19) {
        // Sticky immersive mode: hide status and navigation bars
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

/**
 * setTheme only affects views created after it runs, so call this before the content view is set.
 */
fun Activity.applyFullScreenTheme() {
    setTheme(R.style.CbyNoActionBar)
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    hideSystemUi()
}

fun Activity.startIntent(intent: Intent) {
    startActivity(intent)
}

fun Activity.startClass(clazz: Class<*>) = startActivity(Intent(this, clazz))

fun Activity.startWithBundle(clazz: Class<*>, bundle: Bundle) {
    val intent = Intent(this, clazz)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * The block runs before the pair extras are added, so a pair reuses any key the block set and
 * replaces that extra.
 */
fun Activity.startWithExtras(
    clazz: Class<*>,
    vararg pairs: Pair<String, Any?>,
    block: Intent.() -> Unit = {}
) {
    val bundle = toBundle(*pairs)
    val intent = Intent(this, clazz)
    intent.block()
    intent.putExtras(bundle)
    startIntent(intent)
}

/**
 * The Intent has no target class, so the block must give it an action or component for
 * startActivity to resolve it.
 */
fun Activity.startIntentWithExtras(
    vararg pairs: Pair<String, Any?>,
    block: Intent.() -> Unit = {}
) {
    val bundle = toBundle(*pairs)
    val intent = Intent()
    intent.block()
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * The result code is always RESULT_OK, and the Activity finishes right after the result is set.
 */
fun Activity.finishWithResult(vararg pairs: Pair<String, Any?>) {
    val intent = Intent()
    intent.putExtras(toBundle(*pairs))
    setResult(Activity.RESULT_OK, intent)
    finish()
}
