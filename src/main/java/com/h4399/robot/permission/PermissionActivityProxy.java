/*
 * Instance-based version of the permission helpers. Its request methods check the API level and
 * current grants and call onGranted at once when nothing needs asking. Otherwise they show an
 * explanation dialog, whose confirm button puts the callback in PermissionUtils.pendingCallback
 * and launches PermissionActivity. requestPermissions instead asks the system directly through a
 * FragmentActivity set by attachActivity and held weakly, so results on that path go to that
 * activity.
 */
package com.h4399.robot.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import java.lang.ref.WeakReference;

public class PermissionActivityProxy {

    /**
     * Scene codes 10001 to 10004, the same values PermissionUtils uses for the same permission
     * sets.
     */
    private static final int REQUEST_CODE_STORAGE = 10001;
    private static final int REQUEST_CODE_CAMERA = 10002;
    private static final int REQUEST_CODE_PHONE_STATE = 10003;
    private static final int REQUEST_CODE_STORAGE_CAMERA = 10004;

    /**
     * Weak, so the proxy does not keep the attached activity from being collected; read through
     * isActivityAlive.
     */
    private WeakReference<FragmentActivity> activityRef;

    private IPermissionCallback callback;

    public void release() {

    }

    public void attachActivity(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 开启授权页（6.0之前直接返回为授权）
     *
     * @param context     上下文
     * @param permissions 待授予权限
     * @param requestCode 场景码
     */
    private boolean requestWithDialog(Context context, String[] permissions, int requestCode, String content, IPermissionCallback callback) {
        // Returns true when the request is settled now (below API 23, or all permissions held) and
        // false while the dialog waits for the user; the callback may be null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;
        }
        if (hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;
        } else {
            H5AlertDialog.Builder builder = new H5AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(content);
            // Only a confirm button is set, so this dialog offers no cancel path.
            builder.setMessageGravity(Gravity.LEFT);
            builder.setTitle(ResHelper.getString(R.string.permission_dialog_title));
            builder.setPositiveButton(ResHelper.getString(R.string.permission_dialog_button_text), (dialog, which) -> {
                // The callback enters the shared slot only on confirm; PermissionActivity, never
                // GamePermissionActivity on this path, then reports onGranted or onDenied through
                // it.
                PermissionUtils.pendingCallback = callback;
                PermissionActivity.launchPermissionRequest(context, permissions, requestCode);
                dialog.dismiss();
            });
            builder.create().show();
            return false;
        }
    }

    /**
     * 绑定的 Activity 是否仍然存活
     */
    private boolean isActivityAlive() {
        // False both before attachActivity is called and after the referenced activity has been
        // collected.
        return (activityRef != null) && (activityRef.get()) != null;
    }

    //region 相机

    /**
     * 请求相机权限
     *
     * @param context  上下文
     * @param callback 成功回调接口
     */
    public boolean requestCamera(Context context, IPermissionCallback callback) {
        return requestWithDialog(context, new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_CAMERA, ResHelper.getString(R.string.permission_camera_message), callback
        );
    }

    //endregion

    //region 设备

    /**
     * 请求读取设备信息权限
     */
    public boolean requestPhoneState(Context context, IPermissionCallback callback) {
        return requestWithDialog(context, new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_CODE_PHONE_STATE, ResHelper.getString(R.string.permission_phone_message), callback
        );
    }

    //endregion

    //region 联合

    /**
     * 请求存储和相机权限，用于拍照
     */
    public boolean requestStorageAndCamera(Context context, IPermissionCallback callback) {
        // Asks for all three permissions; the dialog is skipped only when every one is already
        // granted.
        return requestWithDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                REQUEST_CODE_STORAGE_CAMERA, ResHelper.getString(R.string.permission_storage_camera_message), callback
        );
    }

    //endregion

    //region 存储

    /**
     * 请求存储权限
     */
    public boolean requestStorage(Context context, IPermissionCallback callback) {
        return requestWithDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_STORAGE, ResHelper.getString(R.string.permission_storage_message), callback
        );
    }

    //endregion

    public boolean hasPermissions(Context context,
                                  String... permissions) {
        // Stops at the first permission that is not granted; an empty list counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 直接请求权限
     */
    public void requestPermissions(String[] permissions, int requestCode) {
        // Does nothing when no live activity is attached.
        if (isActivityAlive()) {
            FragmentActivity activity = activityRef.get();
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 全部是否允许
     *
     * @param grantResults 授权结果数组
     * @return true:全部允许
     */
    public boolean isAllGranted(int... grantResults) {
        // Null or empty results count as not granted, the same as PermissionActivity.isAllGranted.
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
     * 权限申请结果回调
     *
     * @param requestCode  场景码
     * @param permissions  权限列表
     * @param grantResults 结果列表
     */
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
