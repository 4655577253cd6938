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

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(GBApp.getContext(), resId);
    }

    /** 按名字找 drawable 的 id，找不到时为 0 */
    public static int getDrawableId(String name) {
        return GBApp.getContext().getResources().getIdentifier(name, "drawable", GBApp.getContext().getPackageName());
    }
}
