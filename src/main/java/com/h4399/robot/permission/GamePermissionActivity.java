/*
 * Starts the permission screen as GamePermissionActivity instead of PermissionActivity, and
 * inherits all request and result handling; PermissionUtils picks this launcher when the caller is
 * not in the main process.
 */
package com.h4399.robot.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GamePermissionActivity extends PermissionActivity {
    public static void launchPermissionRequest(Context context, String[] permissions, int requestCode) {
        Intent intent = new Intent(context, GamePermissionActivity.class);
        // NEW_TASK lets a non-Activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putStringArray(PermissionActivity.EXTRA_PERMISSION, permissions);
        bundle.putInt(PermissionActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            // 关闭切换动画
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
