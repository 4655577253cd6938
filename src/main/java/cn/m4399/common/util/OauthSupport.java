/*
 * Tells whether OAuth login can be offered: an installed app must provide an activity for
 * ACTION_OAUTH, and the session's config must enable it.
 */
package cn.m4399.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.m4399.operate.b.SdkSession;

public class OauthSupport {
    public final static String ACTION_OAUTH = "com.m4399.gamecenter.action.OAUTH";

    public static boolean isOauthLoginSupported() {
        // The activity check runs first, and && skips the config lookup when no activity exists.
        return hasOauthActivity() && SdkSession.getInstance().getConfigManager().isOauthEnabled();
    }

    private static boolean hasOauthActivity() {
        Intent intent = new Intent(OauthSupport.ACTION_OAUTH);
        PackageManager packageManager = SdkSession.getInstance().getContext().getPackageManager();
        // resolveActivity returns null when no installed activity matches the action.
        ComponentName componentName = intent.resolveActivity(packageManager);
        return componentName != null;
    }
}
