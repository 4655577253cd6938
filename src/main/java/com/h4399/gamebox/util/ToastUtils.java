/*
 * Shows short or long toasts from a string resource or a literal message, using GBApp's
 * application context everywhere except showToastWithContext. The show overloads are shorthands
 * for the short forms, and the AtTop variants pin the toast to the top edge, shifted down by
 * offset pixels. Only showToastWithContext records its toast in currentToast, so cancelToast hides
 * that one and none made by the other methods.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.h4399.gamebox.GBApp;

/**
 * Toast统一管理类
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    private static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    private static void showToastMessage(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShortToast(int resId) {
        showToast(GBApp.getAppContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showShortMessage(String msg) {
        showToastMessage(GBApp.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showShortToast(resId);
    }

    public static void show(String msg) {
        showShortMessage(msg);
    }

    public static void showLongToast(int resId) {
        showToast(GBApp.getAppContext(), resId, Toast.LENGTH_LONG);
    }
    public static void showLongMessage(String msg) {
        showToastMessage(GBApp.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showToastAtTop(int resIt, int offset){
        Toast toast = Toast.makeText(GBApp.getAppContext(), resIt, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, offset);
        toast.show();
    }

    public static void showMessageAtTop(String msg, int offset){
        Toast toast = Toast.makeText(GBApp.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, offset);
        toast.show();
    }

    /***********关于Toast的单实例显示********************************/
    //上一个Toast对象的引用
    private static Toast currentToast = null;

    /**
     * 显示Toast对象
     */
    public static void showToastWithContext(Context context, int resId){
        // Replaces the reference without cancelling the previous toast, so cancelToast reaches
        // only the latest one.
        currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * 取消当前显示的Toast
     */
    public static void cancelToast(){
        // Does nothing until showToastWithContext has run; the reference is kept after cancelling.
        if(currentToast != null){
            LogUtils.debug("ToastUtils","---cancelToast---->");
            currentToast.cancel();
        }
    }
}
