/*
 * Wraps resource access for Context, View and Fragment receivers. The name-based lookups all go
 * through getResourceId with a fixed type string and return a numeric id. The remaining helpers
 * fetch colors, dimensions, drawables, fonts and strings by id through Resources or
 * ResourcesCompat. View variants delegate to their view's context, and Fragment variants use the
 * fragment's resources or its activity, so the fragment must be attached.
 */
package com.brasano.android.olive.ext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * 通过名称动态获取resource的id
 * @param resName resource的名称
 * @param defType resource的类型，例如：id、string、drawable等
 */
fun Context.getResourceId(resName: String?, defType: String?): Int {
    // Looks up the name and type in the app's own package, and getIdentifier returns 0 when
    // nothing matches. Example: resName app_name with defType string gives the same value as
    // R.string.app_name.
    return resources.getIdentifier(resName, defType, packageName)
}

/**
 * These type names match the res subfolder names that getIdentifier expects as defType, for
 * example drawable for res/drawable.
 */
private const val idType = "id" // id resource类型
private const val stringType = "string" // string resource类型
private const val drawableType = "drawable" // drawable resource类型
private const val layoutType = "layout" // layout resource类型
private const val styleType = "style" // style resource类型
private const val colorType = "color" // color resource类型
private const val dimenType = "dimen" // dimen resource类型
private const val animType = "anim" // animation resource类型
private const val menuType = "menu" // menu resource类型

/*************************** Resource id 扩展start *******************************/
/**
 * 获取R.Id里的id值
 */
fun Context.getIdFromContext(resName: String?): Int {
    // Finds ids declared in layouts or values, so @+id/title is looked up as title.
    return getResourceId(resName, idType)
}

/**
 * 获取控件的id的方法，适用于动态设置id
 */
fun View.getIdFromView(resName: String?): Int {
    // Delegates to the Context lookup, so a missing name also gives 0 here.
    return context.getIdFromContext(resName)
}

/**
 * 获取Fragment的id的方法，适用于动态设置id
 */
fun Fragment.getIdFromFragment(resName: String?): Int {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only while it is attached.
    return requireActivity().getIdFromContext(resName)
}

/**
 * 获取R.string里的string值
 */
fun Context.getStringId(resName: String?): Int {
    return getResourceId(resName, stringType)
}

/**
 * 获取控件的string值的方法，适用于动态设置string值
 */
fun View.getStringIdFromView(resName: String?): Int {
    return context.getStringId(resName)
}

/**
 * 获取Fragment的string值的方法，适用于动态设置string值
 */
fun Fragment.getStringIdFromFragment(resName: String?): Int {
    return requireActivity().getStringId(resName)
}

/**
 * 获取R.drawable里的drawable
 */
fun Context.getDrawableId(resName: String?): Int {
    return getResourceId(resName, drawableType)
}

/**
 * 获取控件的id的方法，适用于动态设置图片id
 */
fun View.getDrawableIdFromView(resName: String?): Int {
    return context.getDrawableId(resName)
}

/**
 * 获取Fragment的图片id的方法，适用于动态设置图片id
 */
fun Fragment.getDrawableIdFromFragment(resName: String?): Int {
    return requireActivity().getDrawableId(resName)
}

/**
 * 获取R.layout里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getLayoutId(resName: String?): Int {
    // The returned id can be passed to inflate like a compiled R.layout constant, as long as it is
    // not 0.
    return getResourceId(resName, layoutType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getLayoutIdFromView(resName: String?): Int {
    return context.getLayoutId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getLayoutIdFromFragment(resName: String?): Int {
    return requireActivity().getLayoutId(resName)
}

/**
 * 获取R.style里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getStyleId(resName: String?): Int {
    return getResourceId(resName, styleType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getStyleIdFromView(resName: String?): Int {
    return context.getStyleId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getStyleIdFromFragment(resName: String?): Int {
    return requireActivity().getStyleId(resName)
}

/**
 * 获取R.anim里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getAnimId(resName: String?): Int {
    return getResourceId(resName, animType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getAnimIdFromView(resName: String?): Int {
    return context.getAnimId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getAnimIdFromFragment(resName: String?): Int {
    return requireActivity().getAnimId(resName)
}

/**
 * 获取R.color里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getColorId(resName: String?): Int {
    // Returns the color resource id, not the color itself; pass it to getColorFromContext to get
    // the ARGB value.
    return getResourceId(resName, colorType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getColorIdFromView(resName: String?): Int {
    return context.getColorId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getColorIdFromFragment(resName: String?): Int {
    return requireActivity().getColorId(resName)
}

/**
 * 获取R.dimen里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getDimenId(resName: String?): Int {
    // Returns the dimen resource id; getDimension turns it into pixels.
    return getResourceId(resName, dimenType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getDimenIdFromView(resName: String?): Int {
    return context.getDimenId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getDimenIdFromFragment(resName: String?): Int {
    return requireActivity().getDimenId(resName)
}

/**
 * 获取R.menu里的resource，若当前的页面是动态添加的值，可以使用此方法
 */
fun Context.getMenuId(resName: String?): Int {
    return getResourceId(resName, menuType)
}

/**
 * 获取控件的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun View.getMenuIdFromView(resName: String?): Int {
    return context.getMenuId(resName)
}

/**
 * 获取Fragment的resource的方法，若当前的页面是动态添加的值，可以使用此方法
 */
fun Fragment.getMenuIdFromFragment(resName: String?): Int {
    return requireActivity().getMenuId(resName)
}
/*************************** Resource id 扩展end *******************************/

/*************************** Color 扩展start *******************************/

/**
 * 通过颜色字符串，获取颜色
 */
@ColorInt
fun parseColorString(colorString: String): Int {
    // Accepts #RRGGBB, #AARRGGBB and some color names, and any other format throws
    // IllegalArgumentException. Example: #80FF0000 gives a half-transparent red, 0x80FF0000.
    return Color.parseColor(colorString)
}

/**
 * Activity获得资源文件中的颜色值
 */
@ColorInt
fun Context.getColorFromContext(@ColorRes id: Int): Int {
    // The null theme means the color is read without applying any theme. ResourcesCompat also
    // covers API levels that lack getColor(int, Theme).
    return ResourcesCompat.getColor(resources, id, null)
}

/**
 * View获得资源文件中的颜色值
 */
@ColorInt
fun View.getColorFromView(@ColorRes id: Int): Int {
    return context.getColorFromContext(id)
}

/**
 * Fragment获得资源文件中的颜色值
 */
@ColorInt
fun Fragment.getColorFromFragment(@ColorRes id: Int): Int {
    // Fragment.resources needs an attached fragment and throws IllegalStateException otherwise.
    return ResourcesCompat.getColor(resources, id, null)
}
/*************************** Color 扩展end *******************************/

/*************************** Dimension 扩展start *******************************/

fun Context.getDimension(@DimenRes id: Int): Float {
    // Returns pixels scaled for the current display, so 16dp at a density of 2.0 gives 32.0. The
    // fraction is kept, unlike getDimensionPixelSize.
    return resources.getDimension(id)
}

fun View.getDimensionFromView(@DimenRes id: Int): Float {
    return context.getDimension(id)
}

fun Fragment.getDimensionFromFragment(@DimenRes id: Int): Float {
    return resources.getDimension(id)
}
/*************************** Dimension 扩展end *******************************/

/*************************** Drawable 扩展start *******************************/

fun Context.getDrawableFromContext(@DrawableRes id: Int): Drawable? {
    // An unknown id throws Resources.NotFoundException rather than returning null.
    return ResourcesCompat.getDrawable(resources, id, null)
}

fun View.getDrawableFromView(@DrawableRes id: Int): Drawable? {
    return context.getDrawableFromContext(id)
}

fun Fragment.getDrawableFromFragment(@DrawableRes id: Int): Drawable? {
    return ResourcesCompat.getDrawable(resources, id, null)
}
/*************************** Drawable 扩展end *******************************/

/*************************** Font 扩展start *******************************/

fun Context.getFont(@FontRes id: Int): Typeface? {
    // Loads the font synchronously on the calling thread, and an unknown id throws
    // Resources.NotFoundException.
    return ResourcesCompat.getFont(this, id)
}

fun View.getFontFromView(@FontRes id: Int): Typeface? {
    return context.getFont(id)
}

fun Fragment.getFontFromFragment(@FontRes id: Int): Typeface? {
    // Uses the activity as the context, so the fragment must be attached.
    return ResourcesCompat.getFont(this.requireActivity(), id)
}
/*************************** Font 扩展end *******************************/

/*************************** String 扩展start *******************************/

/**
 * 通过id获得控件里的字符串值
 */
fun View.getStringFromView(@StringRes id: Int): String {
    // Reads the string through the view's context, so that context's current locale and
    // configuration decide the text.
    return context.getString(id)
}
/*************************** String 扩展end *******************************/
