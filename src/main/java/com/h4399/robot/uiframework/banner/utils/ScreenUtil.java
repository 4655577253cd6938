package com.h4399.robot.uiframework.banner.utils;

import android.content.Context;

import com.h4399.robot.tools.ScreenUtils;

/**
 * The banner's name for {@link ScreenUtils}, plus pixel-to-sp conversion.
 */
public class ScreenUtil extends ScreenUtils {

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
