/*
 * Shows toasts from anywhere in the app, mostly with the application context. Text and resource
 * toasts are created and shown inside a runnable passed to HandlerUtil.runOnUiThread. The
 * top-positioned toasts are built and shown on the calling thread. On API 24 and 25, each toast's
 * internal show/hide handler is swapped by reflection for ProxyTNHandler, which catches exceptions
 * from those calls and prints them instead of letting them propagate.
 */
package com.h4399.robot.tools;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toast统一管理类
 *
 */

public final class ToastUtils {

    private ToastUtils() {
        /* cannot be instantiated */
    }

    /**
     * Reads Toast's private mTN object and replaces its mHandler with a proxy wrapping mTN. If
     * either field is missing, the exception is printed and the toast keeps its own handler. Must
     * run before show(), because that handler processes the show message.
     */
    private static void hookToastHandler(Toast toast){
        Field mTNFeild;
        try {
            mTNFeild = toast.getClass().getDeclaredField("mTN");
            if (mTNFeild == null) {
                return;
            }
            mTNFeild.setAccessible(true);
            Object mTN = mTNFeild.get(toast);
            if (mTN == null) {
                return;
            }

            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            if (mHandlerField == null) {
                return;
            }

            mHandlerField.setAccessible(true);
            mHandlerField.set(mTN, new ProxyTNHandler(mTN));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler constructor binds it to the calling thread's Looper, so
     * hookToastHandler must run on a thread that has one. Messages are forwarded to mTN's private
     * handleShow and handleHide through reflection.
     */
    private static class ProxyTNHandler extends Handler {

        private Method handleShowMethod;
        private Method handleHideMethod;
        private Object target;

        ProxyTNHandler(Object target) {
            this.target = target;
            // Both lookups share one try, so if handleShow is missing, handleHide is never looked
            // up either. A null Method turns the matching messages into no-ops.
            try {
                handleShowMethod = target.getClass().getDeclaredMethod("handleShow", IBinder.class);
                handleShowMethod.setAccessible(true);
                handleHideMethod = target.getClass().getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 is treated as show, with the window token in obj. 1 and 2 both hide. Any
            // other code goes to Handler's default, which does nothing.
            switch (msg.what) {
                case 0:
                    IBinder token = (IBinder) msg.obj;
                    if (handleShowMethod != null) {
                        try {
                            // Reflection wraps anything thrown by handleShow in
                            // InvocationTargetException, which is caught below, so a failed show
                            // is printed rather than thrown.
                            handleShowMethod.invoke(target, token);
                        }catch (IllegalAccessException e){
                            e.printStackTrace();
                        }catch (InvocationTargetException e){
                            e.printStackTrace();
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Gravity TOP places the toast offsetY pixels below the top edge. Unlike showTextToast, it is
     * built and shown on the calling thread, so it needs a Looper thread.
     */
    public static void showTopResToast(int resId, int offsetY) {
        Context appContext = AppProxyUtils.getApplication().getApplicationContext();
        Toast toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, offsetY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hookToastHandler(toast);
        }
        toast.show();
    }

    private static void showResToast(final Context context, final int resId, final int duration) {
        // The string is resolved here on the calling thread, so an unknown resId throws before
        // anything is posted.
        showTextToast(context, context.getResources().getText(resId), duration);
    }

    private static void showTextToast(final Context context, final CharSequence text, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Toast is created inside the runnable, so construction, the hook and show all
                // happen on the UI thread.
                Toast toast = Toast.makeText(context, text, duration);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    hookToastHandler(toast);
                }
                toast.show();
            }
        });
    }

    public static void showShortResToast(int resId) {
        showResToast(AppProxyUtils.getApplication().getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showLongResToast(int resId) {
        showResToast(AppProxyUtils.getApplication().getApplicationContext(), resId, Toast.LENGTH_LONG);
    }

    public static void showShortResToastIn(Context context, int resId) {
        // The given context is used only to reach its application context.
        showResToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showShortTextToast(String text) {
        showTextToast(AppProxyUtils.getApplication().getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showShortTextToastIn(Context context, String text) {
        showTextToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showLongTextToast(String text) {
        showTextToast(AppProxyUtils.getApplication().getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public static void showTopTextToast(String text, int offsetY) {
        Context appContext = AppProxyUtils.getApplication().getApplicationContext();
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, offsetY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hookToastHandler(toast);
        }
        toast.show();
    }

    // The names the app's screens call.
    public static void show(int resId) {
        showShortResToast(resId);
    }

    public static void show(String text) {
        showShortTextToast(text);
    }

    public static void showShort(int resId) {
        showShortResToast(resId);
    }

    public static void showShort(String text) {
        showShortTextToast(text);
    }

    public static void showToast(int resId) {
        showShortResToast(resId);
    }

    public static void showToast(String text) {
        showShortTextToast(text);
    }

    public static void showToast(Context context, int resId) {
        showShortResToastIn(context, resId);
    }

    public static void showWithContext(Context context, int resId) {
        showShortResToastIn(context, resId);
    }

    public static void showMessage(String text) {
        showShortTextToast(text);
    }

    public static void showText(String text) {
        showShortTextToast(text);
    }

    public static void showTextRes(int resId) {
        showShortResToast(resId);
    }

    public static void showResource(int resId) {
        showShortResToast(resId);
    }

    public static void showToastRes(int resId) {
        showShortResToast(resId);
    }

    public static void showMessageRes(int resId) {
        showShortResToast(resId);
    }

    public static void showShortResToastWithOffset(int resId, int offsetY) {
        // Unlike the other aliases, this shows at the top and on the calling thread.
        showTopResToast(resId, offsetY);
    }

    public static void showShortToast(String text) {
        showShortTextToast(text);
    }
}
