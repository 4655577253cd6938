/*
 * Sets a TextView's text from a string resource formatted with one String; a null arg prints as
 * "null".
 */
package com.h4399.kotlin.ext

import android.widget.TextView
import androidx.annotation.StringRes
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 方便格式化复杂字符串的方法。
 * 避免需要两个语句来设置text和处理字符串格式化。
 */
fun TextView.setFormattedText(@StringRes stringId: Int, args:String?) {
    text = String.format(ResHelper.getString(stringId), args)
}
