package com.h4399.robot.uiframework.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.h4399.robot.tools.AppProxyUtils;

/**
 * Reads the app's resources through the Application context.
 */
public class ResHelper {

    private static Resources res() {
        return AppProxyUtils.getContext().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return res().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppProxyUtils.getContext(), resId);
    }

    /** The drawable with its own size as bounds (callers hand it straight to setCompoundDrawables). */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(AppProxyUtils.getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(res(), resId);
    }

    public static float getDimension(int resId) {
        return res().getDimension(resId);
    }

    public static int getDimen(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return res().getDimensionPixelSize(resId);
    }
}
