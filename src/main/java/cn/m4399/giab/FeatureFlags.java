package cn.m4399.giab;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What this device and setup allow: window transitions (API 21+), animations (while a context is
 * set) and whether a package is installed.
 */
public class FeatureFlags {

    public static boolean isTransitionEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAnimationEnabled() {
        return GiabContext.getContext() != null;
    }

    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return GiabContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
