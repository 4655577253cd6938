/*
 * Static entry points that either settle a permission request at once or pass it to the system
 * through an explanation dialog. Every request method ends in showPermissionDialog. Below API 23,
 * or when all permissions are held, it calls onGranted synchronously and returns true. Otherwise
 * it stores the callback in the static pendingCallback, shows a dialog and returns false.
 * Confirming the dialog starts PermissionActivity or GamePermissionActivity, which reads
 * pendingCallback, reports the answer and clears the slot when destroyed. Only one callback can be
 * pending, so a second request replaces the first.
 */
package com.h4399.robot.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.h4399.robot.tools.ProcessUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionAlertDialog;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

/**
 * 权限申请简化封装类
 * <p>
 * 申请流程：
 * 1. 如果已经允许，则直接执行「成功回调」
 * 2. 否则弹窗说明，点击开启后发起系统申请；用户同意，执行「成功回调」，否则执行「失败回调」
 * <p>
 * 申请结果由 {@link PermissionActivity} 的 onRequestPermissionsResult 通过 {@link #pendingCallback} 返回。
 */
public class PermissionUtils {

    /**
     * Request codes sent with the system request; all are distinct and positive, because
     * PermissionActivity finishes without asking when the code is negative.
     */
    private static final int REQUEST_CODE_STORAGE = 10001;
    private static final int REQUEST_CODE_CAMERA = 10002;
    private static final int REQUEST_CODE_PHONE_STATE = 10003;
    private static final int REQUEST_CODE_STORAGE_CAMERA = 10004;
    private static final int REQUEST_CODE_SHORTCUT = 10005;
    private static final int REQUEST_CODE_RECORD_AUDIO = 10006;

    /**
     * Written here and by PermissionActivityProxy, read and cleared by PermissionActivity; being
     * static, a value set here is seen only by code running in the same process.
     */
    protected static IPermissionCallback pendingCallback;

    /**
     * 清理当前权限结果的回调
     */
    public static void clearPendingCallback() {
        // After this, a pending PermissionActivity launch finishes without reporting any outcome.
        pendingCallback = null;
    }

    /**
     * 获取录音权限
     *
     * @param context  上下文
     * @param callback 权限结果
     */
    public static boolean requestRecordAudio(Context context, IPermissionCallback callback) {
        // Record-audio title and manual text, with request code 10006.
        return showPermissionDialog(context, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO, ResHelper.getString(R.string.permission_record_audio_title), ResHelper.getString(R.string.permission_record_audio_manual), callback, null);
    }

    /**
     * 上传头像使用
     *
     * @param context  上下文
     * @param callback 权限结果回调
     */
    public static boolean requestStorageOrCamera(Context context, IPermissionCallback callback) {
        // The full set (camera plus both storage permissions) and the storage-only set, chosen
        // between by the branches below.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // 小于 6.0 不需要申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;

            // 如果相机存储权限都没有申请
        } else if (!hasCameraPermission(context) && !hasStoragePermissions(context)) {
            // Reached when the camera is missing and at least one storage permission is missing;
            // asks for all three in one dialog, sent with code 10001 by requestWithDialog.
            return requestWithDialog(context, permissions, ResHelper.getString(R.string.permission_storage_and_camera_title), ResHelper.getString(R.string.permission_camera_update_desc), callback);

            // 如果没有申请相机权限
        } else if (!hasCameraPermission(context)) {
            // Camera missing but both storage permissions held, so only the camera is requested.
            return requestCameraUpdate(context, callback);

            // 如果存储权限未申请
        } else if (!hasStoragePermissions(context)) {
            // Camera held but at least one storage permission missing, for example READ granted
            // and WRITE denied; the message is still the camera update description.
            return requestWithDialog(context, storagePermissions, ResHelper.getString(R.string.permission_storage_title), ResHelper.getString(R.string.permission_camera_update_desc), callback);

            // 权限都有
        } else {
            if (callback != null) {
                callback.onGranted();
            }
            return true;
        }
    }

    /**
     * 请求相机权限
     * 提示：允许应用程序访问您的相机（相机-选填）
     *
     * @param context  上下文
     * @param callback 成功回调接口
     */
    public static boolean requestCamera(Context context, IPermissionCallback callback) {
        // Same as requestCameraUpdate except for the message string.
        return showPermissionDialog(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, ResHelper.getString(R.string.permission_camera_title), ResHelper.getString(R.string.permission_camera_message), callback, null);
    }

    /**
     * 请求相机权限
     * 提示：允许应用程序访问您的相机（相机-选填）
     *
     * @param context  上下文
     * @param callback 成功回调接口
     */
    public static boolean requestCameraUpdate(Context context, IPermissionCallback callback) {
        return showPermissionDialog(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, ResHelper.getString(R.string.permission_camera_title), ResHelper.getString(R.string.permission_camera_update_desc), callback, null);
    }

    //region 内部函数

    /**
     * 显示授权弹窗，点击确定后直接申请权限
     * 权限有则直接结束回调，没有则弹窗提示，点击「立即开启」发起权限申请
     *
     * @param context        上下文
     * @param permissions    请求的权限列表
     * @param requestCode    请求码
     * @param title          权限说明主标题
     * @param message        权限说明文本，根据参数可动态修改
     * @param callback       权限结果回调
     * @param dialogCallback 弹窗取消回调
     * @return 流程是否结束，被允许 / 不需要申请返回true，否则返回false
     */
    private static boolean showPermissionDialog(final Context context,
                                                final String[] permissions,
                                                final int requestCode,
                                                String title,
                                                String message,
                                                IPermissionCallback callback,
                                                IPermissionDialogCallback dialogCallback) {
        // 6.0 之前不需要授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 success is reported synchronously; a null callback is allowed on every
            // path.
            if (callback != null) {
                callback.onGranted();
            }
            return true;

            // 已经都被授权
        } else if (hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;

            // 所有场景都先弹窗，统一风格
        } else {
            // 建立关联，供 PermissionActivity 返回申请结果
            pendingCallback = callback;
            // The slot is filled before the dialog appears, so it holds this callback even if the
            // user cancels, until a later request or clearPendingCallback replaces or clears it.
            new H5PermissionAlertDialog.Builder(context)
                    .setCancelable(false)
                    .setPermissionMode(false)
                    .setHeaderTitle(ResHelper.getString(R.string.permission_request_dialog_title))
                    .setPermissionTitle(title)
                    .setPermissionContent(message)
                    .setPositiveButton(ResHelper.getString(R.string.permission_dialog_button_text), (dialog, which) -> {
                        // 主进程使用 PermissionActivity，其它进程使用 GamePermissionActivity
                        if (ProcessUtils.isMainProcess(context)) {
                            // isMainProcess picks the launcher; both launchers put the same extras
                            // and differ only in the activity class they start.
                            PermissionActivity.launchPermissionRequest(context, permissions, requestCode);
                        } else {
                            GamePermissionActivity.launchPermissionRequest(context, permissions, requestCode);
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(ResHelper.getString(R.string.permission_dialog_button_text_cancel), (dialog, which) -> {
                        // Cancelling only notifies dialogCallback; neither onGranted nor onDenied
                        // of callback runs.
                        if (dialogCallback != null) {
                            dialogCallback.cancel();
                        }
                        dialog.dismiss();
                    })
                    .build()
                    .show();
            // False means the outcome will arrive later through pendingCallback, or not at all if
            // the dialog is cancelled.
            return false;
        }
    }

    /**
     * 显示授权弹窗，点击确定后直接申请权限
     * 权限有则直接结束回调，没有则弹窗提示，点击「立即开启」发起权限申请
     *
     * @param context     上下文
     * @param permissions 请求的权限列表
     * @param title       权限说明主标题
     * @param message     权限说明文本，根据参数可动态修改
     * @param callback    权限结果回调
     * @return 流程是否结束，被允许 / 不需要申请返回true，否则返回false
     */
    public static boolean requestWithDialog(final Context context,
                                            final String[] permissions,
                                            String title,
                                            String message,
                                            IPermissionCallback callback) {
        // Every call through here uses code 10001, whatever permissions are passed.
        return showPermissionDialog(context, permissions, REQUEST_CODE_STORAGE, title, message, callback, null);
    }

    //endregion

    //region 电话

    /**
     * 请求读取设备信息权限
     *
     * @param context  上下文
     * @param callback 权限结果回调
     * @return 思路与{@link #showPermissionDialog(Context, String[], int, String, String, IPermissionCallback, IPermissionDialogCallback)}同理
     */
    public static boolean requestCallPhone(Context context, IPermissionCallback callback, IPermissionDialogCallback dialogCallback) {
        // READ_PHONE_STATE with code 10003; besides requestStorageWithMessage, this is the only
        // request method that accepts a dialog-cancel callback.
        return showPermissionDialog(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE, ResHelper.getString(R.string.permission_call_phone_title), ResHelper.getString(R.string.permission_call_phone_manual), callback, dialogCallback);
    }

    /**
     * 请求读取设备信息权限
     * 文案与现有的弹窗 ({@link PermissionUtils#requestCallPhone(Context, IPermissionCallback, IPermissionDialogCallback)}) 不同，因此单独拎出来一个方法
     *
     * @param context  上下文
     * @param callback 权限结果回调
     * @return 思路与{@link #showPermissionDialog(Context, String[], int, String, String, IPermissionCallback, IPermissionDialogCallback)}同理
     */
    public static boolean requestPhoneStateWithText(Context context, String title, String content, IPermissionCallback callback) {
        // Same permission and code as requestCallPhone, with a title and text from the caller and
        // no cancel callback.
        return showPermissionDialog(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE, title, content, callback, null);
    }

    //endregion

    //region 桌面

    /**
     * 添加桌面快捷方式
     *
     * @param context  上下文
     * @param callback 权限结果回调
     * @return 思路与{@link #showPermissionDialog(Context, String[], int, String, String, IPermissionCallback, IPermissionDialogCallback)}同理
     */
    public static boolean requestShortcut(Context context, IPermissionCallback callback) {
        // The shortcut permission is named by its string; request code 10005.
        return showPermissionDialog(context, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"}, REQUEST_CODE_SHORTCUT, ResHelper.getString(R.string.permission_shortcut_title), ResHelper.getString(R.string.permission_shortcut_manual), callback, null);
    }

    //endregion

    //region 存储 && 更新头像

    /**
     * 请求存储和相机权限
     *
     * @param context  上下文
     * @param callback 权限结果回调
     * @return 思路与{@link #showPermissionDialog(Context, String[], int, String, String, IPermissionCallback, IPermissionDialogCallback)}同理
     */
    public static boolean requestStorageAndCamera(Context context, IPermissionCallback callback) {
        // Both storage permissions plus the camera with code 10004; the dialog is skipped only
        // when all three are held.
        return showPermissionDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CODE_STORAGE_CAMERA, ResHelper.getString(R.string.permission_storage_and_camera_title), ResHelper.getString(R.string.permission_storage_and_camera_manual), callback, null);
    }

    /**
     * 请求存储权限
     *
     * @param context  上下文
     * @param callback 权限结果回调
     * @return 思路与{@link #showPermissionDialog(Context, String[], int, String, String, IPermissionCallback, IPermissionDialogCallback)}同理
     */
    public static boolean requestStorage(Context context, IPermissionCallback callback) {
        return showPermissionDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE, ResHelper.getString(R.string.permission_storage_title), ResHelper.getString(R.string.permission_storage_manual), callback, null);
    }

    public static boolean requestStorageWithMessage(Context context, String message, IPermissionCallback callback, IPermissionDialogCallback dialogCallback) {
        // Standard storage title with a message from the caller; dialogCallback may be null, as
        // the requestStoragePermission and requestAlbumPermission aliases pass.
        return showPermissionDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE, ResHelper.getString(R.string.permission_storage_title), message, callback, dialogCallback);

    }

    /**
     * 请求选择相册权限
     *
     * @param context  上下文
     * @param callback 权限结果回调
     */
    public static boolean requestSelectAlbum(Context context, IPermissionCallback callback) {
        // Same storage permissions and code as requestStorage, differing only in the album message
        // text.
        return showPermissionDialog(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE, ResHelper.getString(R.string.permission_storage_title), ResHelper.getString(R.string.permission_select_album_update_desc), callback, null);
    }

    //endregion

    //region 判断

    /**
     * 是否有相机权限
     *
     * @param context 上下文
     */
    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * 判断全部权限是否被授予
     *
     * @param context     上下文
     * @param permissions 权限数列
     * @return true:全部授予
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasShortcutPermission(Context context) {
        return hasPermissions(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
    }

    /**
     * 是否有存储权限
     *
     * @param context 上下文
     */
    public static boolean hasStoragePermissions(Context context) {
        // True only when both WRITE and READ external storage are granted; one alone is not
        // enough.
        return hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    //endregion

    public static void openAppSettings(final Context context) {
        // The package: URI points the settings screen at this app's own details page.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK clears the task that
        // the settings screen opens into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // resolveActivity returns null when no installed activity handles the intent, and then
            // a toast is shown instead; an exception while starting shows the same toast.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.show(R.string.permission_activity_denied);
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.permission_activity_denied);
        }
    }

    // The names the app's screens call.
    public static boolean hasPermission(Context context, String permission) {
        // Checks a single permission through hasPermissions.
        return hasPermissions(context, permission);
    }

    public static boolean requestStoragePermission(Context context, String message, IPermissionCallback callback) {
        return requestStorageWithMessage(context, message, callback, null);
    }

    public static boolean requestAlbumPermission(Context context, String message, IPermissionCallback callback) {
        // Same as requestStoragePermission: both forward to requestStorageWithMessage without a
        // cancel callback.
        return requestStorageWithMessage(context, message, callback, null);
    }

    public static boolean requestAudioPermission(Context context, IPermissionCallback callback) {
        return requestRecordAudio(context, callback);
    }

    public static boolean requestPermission(Context context, IPermissionCallback callback) {
        // Asks only for the two storage permissions, through requestStorage.
        return requestStorage(context, callback);
    }

    /** Tells that storage was refused, with the way to the system settings. */
    public static void showSettingTip(Context context) {
        H5PermissionRejectAlertDialog.showStorageRejectedDialog(context);
    }
}
