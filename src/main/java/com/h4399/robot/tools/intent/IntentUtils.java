package com.h4399.robot.tools.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.h4399.robot.tools.AppProxyUtils;

/**
 * Intents that open system screens.
 */
public class IntentUtils {

    /** Opens the system settings screen of this app, where its permissions are granted. */
    public static void openPermissionSetting() {
        Context context = AppProxyUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
