package cn.m4399.giab;

import android.content.res.Resources;

/**
 * The SDK's resources, read through its module context (GiabContext).
 */
public class ResourceUtils {

    public static Resources getResources() {
        return GiabContext.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String format(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }
}
