package com.h4399.robot.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.h4399.robot.notch.core.NotchProperty;
import com.h4399.robot.notch.core.OnNotchCallBack;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets a full-screen screen draw into the notch area, and tells it the notch's size.
 */
public class NotchTools {

    private static final NotchTools INSTANCE = new NotchTools();
    private final Map<Activity, OnNotchCallBack> callbacks = new WeakHashMap<>();

    public static NotchTools getInstance() {
        return INSTANCE;
    }

    /** Registers the screen's callback and lets its window use the notch area. */
    public void register(Activity activity, OnNotchCallBack callBack) {
        callbacks.put(activity, callBack);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Reads the notch of the laid-out window and hands it to the screen's callback. */
    public void applyNotch(Activity activity) {
        NotchProperty property = new NotchProperty();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                property.setNotch(true);
                property.setNotchHeight(cutout.getSafeInsetTop());
            }
        }
        OnNotchCallBack callBack = callbacks.get(activity);
        if (callBack != null) {
            callBack.onNotchPropertyCallback(property);
        }
    }
}
