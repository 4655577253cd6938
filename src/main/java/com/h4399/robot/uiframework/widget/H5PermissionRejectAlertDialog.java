/*
 * Shows the dialog that appears after a permission was refused, through a set of static entry
 * points. Each specific entry point loads a description string and formats it through a shared
 * pattern. It then passes that text and a help-page address to showPermissionRejectDialog, which
 * builds, wires and immediately shows the dialog. In that dialog, tapping the solution text opens
 * the help page in an in-app browser activity found by class name. The settings button opens the
 * app's system settings and then dismisses; the cancel button only dismisses.
 */
package com.h4399.robot.uiframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 *
 * Note:权限被拒绝时对话框
 */
public class H5PermissionRejectAlertDialog {
    private static String rejectNoticeText = "当前已禁止在线玩获取\\“存储空间\\“权限，你可以前往系统设置中重新打开权限。";
    private static String rejectSolutionText = "授权失败解决方案>";


    /**
     * Title, solution label and both button labels all come from string resources; only the
     * message and the help address vary. The rejectNoticeText parameter shadows the static field
     * of the same name, so the text passed in is what is shown.
     */
    private static void showRejectDialog(final Context context, String rejectNoticeText, final String url) {
        showPermissionRejectDialog(context,
                ResHelper.getString(R.string.permission_rejected_title),
                rejectNoticeText,
                ResHelper.getString(R.string.permission_solution_text),
                url,
                ResHelper.getString(R.string.permission_dialog_button_text_setting),
                ResHelper.getString(R.string.permission_dialog_button_text_cancel)
        );
    }

    /**
     * Uses the audio description and the microphone help page.
     */
    public static void showAudioRejectedDialog(final Context context) {
        showRejectDialog(context,
                formatRejectDescription(ResHelper.getString(R.string.permission_rejected_audio_desc)),
                "https://cdn.webgames.example/public/intro/authorization/microphone.html?2400");
    }

    /**
     * Any null or empty argument leaves that view's text as the layout defines it. The dialog is
     * created, wired and shown before this returns, and it is always cancelable.
     */
    public static void showPermissionRejectDialog(final Context context,
                                                  String title,
                                                  String message,
                                                  String solution,
                                                  final String url,
                                                  String openSettingBtnText,
                                                  String cancelBtnText) {
        final Dialog dialog = new Dialog(context, R.style.RobotUIDialogTheme);
        dialog.setContentView(R.layout.robotui_dialog_layout_permission_reject);
        dialog.setCancelable(true);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dlg_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.dlg_message);
        TextView tvMethod = (TextView) dialog.findViewById(R.id.dlg_method);
        Button negativeBtn = (Button) dialog.findViewById(R.id.dlg_btn_negative);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dlg_btn_positive);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(solution)) {
            tvMethod.setText(solution);
        }

        if (!TextUtils.isEmpty(openSettingBtnText)) {
            positiveBtn.setText(openSettingBtnText);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            negativeBtn.setText(cancelBtnText);
        }
        // Opening the help page does not dismiss the dialog, so it is still there when the user
        // comes back from the browser.
        tvMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openH5Browser(context, url);
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened first and the dialog is dismissed afterwards, so the dialog
                // is gone by the time the user returns.
                PermissionUtils.openAppSettings(context);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Nothing is returned, so callers have no handle with which to dismiss the dialog
        // themselves.
        dialog.show();
    }

    /**
     * 相机权限或存储权限拒绝
     */
    public static void showCameraStorageRejectedDialog(Context context) {
        //均未授权
        if (!PermissionUtils.hasCameraPermission(context) && !PermissionUtils.hasStoragePermissions(context)) {
            // Permission checks run at call time, in this order. Both denied comes first and uses
            // the combined text with the camera page. For example, with camera granted and storage
            // denied, the first two tests fail and the storage text and storage page are shown. If
            // both are granted, no branch matches and no dialog appears.
            showRejectDialog(context, formatRejectDescription(ResHelper.getString(R.string.permission_rejected_camera_storage_desc)), "https://cdn.webgames.example/public/intro/authorization/camera.html?2400");
        } else if (!PermissionUtils.hasCameraPermission(context)) {//相机未授权
            showRejectDialog(context, formatRejectDescription(ResHelper.getString(R.string.permission_rejected_camera_desc)), "https://cdn.webgames.example/public/intro/authorization/camera.html?2400");
        } else if (!PermissionUtils.hasStoragePermissions(context)) {//存储未授权
            showRejectDialog(context, formatRejectDescription(ResHelper.getString(R.string.permission_rejected_storage_desc)),  "https://cdn.webgames.example/public/intro/authorization/storage.html?2400");
        }
    }

    /**
     * The browser activity is resolved by class name at runtime instead of by a compiled
     * reference. If that class is missing, the ClassNotFoundException is rethrown unchecked and
     * propagates to the caller of the click. The address travels as the "key_url" extra. No
     * new-task flag is added, so the context needs to be an Activity.
     */
    public static void openH5Browser(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);

        Class<?> h5BrowserActivity = null;
        try {
            h5BrowserActivity = Class.forName("com.h4399.gamebox.module.web.H5BrowserActivity");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(context, h5BrowserActivity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showPhoneRejectedDialog(Context context) {
        showRejectDialog(context,
                formatRejectDescription(ResHelper.getString(R.string.permission_rejected_phone_desc)),
                "https://cdn.webgames.example/public/intro/authorization/device.html?2400");
    }

    public static void showStorageRejectedDialog(Context context) {
        showRejectDialog(context,
                formatRejectDescription(ResHelper.getString(R.string.permission_rejected_storage_desc)),
                "https://cdn.webgames.example/public/intro/authorization/storage.html?2400");
    }

    /**
     * The pattern comes from a string resource and authPerm is substituted by String.format. If
     * the pattern contains no format specifier, the argument is ignored.
     */
    public static String formatRejectDescription(String authPerm) {
        return String.format(ResHelper.getString(R.string.permission_rejected_desc), authPerm);
    }

    // The names the app's screens call.
    public static void show(Context context) {
        // Both show() and showAlbumRejectDialog end in the plain storage dialog, without checking
        // any current permission state.
        showStorageRejectedDialog(context);
    }

    public static void showStorageDenied(Context context) {
        showStorageRejectedDialog(context);
    }

    public static void showAlbumRejectDialog(Context context) {
        showStorageRejectedDialog(context);
    }

    public static void showCameraDenied(Context context) {
        // Goes through the live permission checks, so it shows nothing when camera and storage are
        // both granted.
        showCameraStorageRejectedDialog(context);
    }

    public static void showAudioRejectDialog(Context context) {
        showAudioRejectedDialog(context);
    }
}
