package com.h4399.mads.common.cache;

import android.content.Context;

public class DimensionUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
