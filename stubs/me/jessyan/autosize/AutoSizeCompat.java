// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan:autosize), which the registry does not serve.
// It adapts the display metrics so that the screen's width (or height) measures the given number of dp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /** Sets density, scaledDensity and densityDpi so that the screen's width (isBaseOnWidth) or height spans sizeInDp. */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0 || sizeInDp <= 0) {
            return;
        }
        float fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        metrics.density = pixels / sizeInDp;
        metrics.scaledDensity = metrics.density * fontScale;
        metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
