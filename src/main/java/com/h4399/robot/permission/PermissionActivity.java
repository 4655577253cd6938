/*
 * Relay activity between a caller and the system permission prompt, which reports through the
 * static PermissionUtils.pendingCallback. A caller fills that slot and then starts the activity
 * with launchPermissionRequest. onCreate checks the extras and either reports onGranted at once,
 * when all permissions are held, or calls requestPermissions. onRequestPermissionsResult then
 * reports onGranted or onDenied and finishes, and onDestroy empties the slot if it still holds the
 * callback captured in onCreate. On API 26 a translucent window gets its orientation cleared, and
 * its orientation requests are dropped.
 */
package com.h4399.robot.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.h4399.robot.tools.logger.PrettyLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 运行时权限申请主入口
 */
public class PermissionActivity extends Activity {

    /**
     * Bundle keys written by both launchPermissionRequest methods (here and in
     * GamePermissionActivity) and read back in onCreate.
     */
    protected static final String EXTRA_PERMISSION = "param_permission";
    protected static final String EXTRA_REQUEST_CODE = "param_request_code";

    // 请求的权限
    private String[] permissions;
    // 请求的业务场景
    private int requestCode;
    // 本次启动时对应的回调
    private Object callback;

    /**
     * 重置屏幕方向
     *
     * @return true as reset success.
     */
    private boolean resetScreenOrientation() {
        // Reflects into Activity's hidden mActivityInfo and sets its orientation to unspecified;
        // any reflection failure, such as a missing field or refused access, gives false with a
        // printed stack trace.
        boolean success;
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 判断是否是弹窗类 Activity
     *
     * @return true as transparent activity.
     */
    private boolean isWindowTranslucent() {
        // access the hidden methods in Android API
        boolean windowIsTranslucent = false;
        try {
            // Reads the platform's internal Window styleable by reflection and passes it to the
            // hidden static ActivityInfo.isTranslucentOrFloating; if any step throws, the result
            // stays false, so the API 26 orientation handling is skipped.
            TypedArray typedArray = obtainStyledAttributes(
                    (int[]) Class.forName("com.android.internal.R$styleable")
                            .getField("Window")
                            .get(null)
            );
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            windowIsTranslucent = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return windowIsTranslucent;
    }

    public static void launchPermissionRequest(Context context, String[] permissions, int requestCode) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A missing request code reads as -1 in onCreate, which makes the activity finish without
        // asking.
        Bundle bundle = new Bundle();
        bundle.putStringArray(PermissionActivity.EXTRA_PERMISSION, permissions);
        bundle.putInt(PermissionActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 全部是否允许
     *
     * @param grantResults 授权结果数组
     * @return true:全部允许
     */
    public boolean isAllGranted(int... grantResults) {
        // Null or empty results count as not granted, so an interrupted request, which delivers
        // empty arrays, is reported as a denial.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 关闭时不播放退出动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Captured before anything else so onDestroy can tell whether the shared slot still
        // belongs to this launch, even if a later request replaces it.
        callback = PermissionUtils.pendingCallback;
        int sdkInt = Build.VERSION.SDK_INT;
        // 透明 Activity 不能设置方向
        if (sdkInt == Build.VERSION_CODES.O && isWindowTranslucent()) {
            // Runs before super.onCreate so the orientation is already cleared when the base class
            // handles the activity info; the boolean result is ignored.
            resetScreenOrientation();
        }

        super.onCreate(savedInstanceState);

        // 6.0 之前不需要授权
        if (sdkInt < Build.VERSION_CODES.M) {
            // Nothing is reported here below API 23; the PermissionUtils entry points call
            // onGranted themselves on those versions and never launch this activity.
            finish();
            return;
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }

        permissions = extras.getStringArray(EXTRA_PERMISSION);
        this.requestCode = extras.getInt(EXTRA_REQUEST_CODE, -1);

        // A null slot also ends the launch, since no one could receive the outcome.
        if (permissions == null || requestCode < 0 || PermissionUtils.pendingCallback == null) {
            finish();
            return;
        }

        if (hasPermissions(this, permissions)) {
            if (PermissionUtils.pendingCallback != null) {
                PermissionUtils.pendingCallback.onGranted();
            }
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static slot on every exit path, including the early finishes, when it
        // still holds this activity's callback, so it is not kept or reused after this activity ends.
        if (PermissionUtils.pendingCallback != null && PermissionUtils.pendingCallback == callback) {
            PermissionUtils.pendingCallback = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The requestCode argument is not checked; the outcome goes to whatever callback the
        // shared slot holds when the result arrives. For example, results {GRANTED, DENIED} call
        // onDenied, and both branches finish, which triggers the slot cleanup in onDestroy.
        if (isAllGranted(grantResults)) {
            if (PermissionUtils.pendingCallback != null) {
                PermissionUtils.pendingCallback.onGranted();
            }
            finish();
        } else {
            if (PermissionUtils.pendingCallback != null) {
                PermissionUtils.pendingCallback.onDenied();
            }
            finish();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The request is dropped and logged only on API 26 and only for a translucent or floating
        // window; every other case passes through.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            PrettyLogger.d("BASE", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

}
