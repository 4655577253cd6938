/*
 * Shows a short toast, and does nothing for a null context or for a null or empty message.
 */
package cn.m4399.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
