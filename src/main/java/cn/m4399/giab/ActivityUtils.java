package cn.m4399.giab;

import android.app.Activity;

public class ActivityUtils {

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
