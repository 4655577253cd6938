package com.h4399.gamebox.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.h4399.gamebox.GBApp;

/**
 * 读取应用资源
 */
public class ResUtils {

    public static String getString(int resId) {
        return GBApp.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return GBApp.getContext().getString(resId, args);
    }

    /** 带固有尺寸边界的 drawable（调用方直接交给 setCompoundDrawables） */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(GBApp.getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /** 按名字找 drawable 的 id，找不到时为 0 */
    public static int getDrawableId(String name) {
        return GBApp.getContext().getResources().getIdentifier(name, "drawable", GBApp.getContext().getPackageName());
    }
}
