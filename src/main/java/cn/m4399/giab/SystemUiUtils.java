/*
 * Sets dark status bar icons on API 23 and later for an activity or a dialog; on older versions
 * every method does nothing.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

public class SystemUiUtils {

    public static void setLightStatusBar(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces earlier flags, and the fullscreen flag also hides the
            // status bar for this activity.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void setDialogLightStatusBarNoAnim(Dialog dialog) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dialog.getWindow()!=null) {
            // Animation resource 0 turns off the dialog window's enter and exit animations.
            dialog.getWindow().setWindowAnimations(0);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setLightDialogStatusBar(Dialog dialog) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dialog.getWindow()!=null) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
