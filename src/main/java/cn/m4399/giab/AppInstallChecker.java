/*
 * Static helpers that answer environment questions for the SDK: whether an app package is present,
 * whether an intent resolves to an activity, whether a network is up, whether an activity can
 * still be used, and whether runtime permissions are granted. The network, intent and permission
 * checks read GiabContext.getContext(), so GiabContext.init must have run before they are called.
 * Package presence is delegated to FeatureFlags.getPackageInfo, and each named-package check is a
 * thin wrapper over that lookup.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class AppInstallChecker {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String GAME_CENTER_PACKAGE = "com.m4399.gamecenter";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isGameCenterInstalled() {
        return isPackageInstalled(GAME_CENTER_PACKAGE);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager service = (ConnectivityManager) GiabContext
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is reported offline rather than failing.
        if (null == service)
            return false;
        NetworkInfo info = service.getActiveNetworkInfo();
        // No active network also counts as unavailable; otherwise the answer is the active
        // network's own availability flag.
        return null != info && info.isAvailable();
    }

    public static boolean isQqInstalled() {
        return isPackageInstalled(QQ_PACKAGE);
    }

    public static boolean isWechatInstalled() {
        return isPackageInstalled(WECHAT_PACKAGE);
    }

    private static boolean isPackageInstalled(String packageName) {
        // A package counts as installed exactly when FeatureFlags returns non-null info for its
        // name.
        return FeatureFlags.getPackageInfo(packageName) != null;
    }

    public static boolean canResolve(Intent intent) {
        PackageManager packageManager = GiabContext.getContext().getPackageManager();
        // resolveActivity returns null when no activity matches, which canResolve turns into
        // false.
        ComponentName componentName = intent.resolveActivity(packageManager);
        return null != componentName;
    }

    public static boolean isIntentHandledBy(String action, String packages) {
        // A null or empty action returns false without any lookup; otherwise the intent is limited
        // to the given package, so only that package's activities can match.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            intent.setPackage(packages);
            return canResolve(intent);
        }
        return false;
    }

    public static boolean isActivityAlive(Activity activity) {
        return null != activity && !activity.isFinishing();
    }

    public static boolean isActivityContext(Context activity) {
        // Any Context is accepted, but only a non-finishing Activity passes, so an application
        // context gives false.
        return activity instanceof Activity && !((Activity) activity).isFinishing();
    }

    static boolean hasPermissions(String... permissions) {
        // Before API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first denied permission; an empty argument list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(GiabContext.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
