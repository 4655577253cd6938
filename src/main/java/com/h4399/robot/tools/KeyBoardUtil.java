/*
 * Hides and shows the soft keyboard, and reports keyboard height changes for an Activity. Showing
 * first gives the view focus and then asks the input method manager after a 200 ms delay. The
 * listener compares the decor view's full height with its visible window frame on every global
 * layout pass. The short-named methods at the end only delegate to these.
 */
package com.h4399.robot.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.h4399.robot.tools.logger.Logger;

public class KeyBoardUtil {
    public static void hideSoftInput(Context context) {
        if (null != context) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                // The context is cast to Activity here, so callers must pass an Activity; nothing
                // is hidden when no view has focus.
                View focusView = ((Activity) context).getCurrentFocus();
                if (null != focusView) {
                    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        }
    }

    public static void addSoftKeyboardListener(Activity activity, final OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass always reports, even when the keyboard height
            // is 0.
            int lastKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                int height = decorView.getHeight();
                // Whatever the visible frame leaves uncovered counts as keyboard height: a decor
                // view 2000 px tall with 1200 px visible gives 800.
                int keyboardHeight = height - visibleHeight;

                if (lastKeyboardHeight != keyboardHeight) {
                    double distance = ((double) visibleHeight / height);
                    // The keyboard counts as open when no more than 80% of the height stays
                    // visible: 1200/2000 = 0.6 reports open, and 1900/2000 = 0.95 reports closed.
                    boolean open = distance > 0.80 ? false : true;
                    onSoftKeyboardChangeListener.onSoftKeyboardChanged(keyboardHeight, open);
                }
                lastKeyboardHeight = keyboardHeight;
            }
        });
    }

    public static void showSoftInput(final Context context, final View view) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        if (null != view) {
            //以防万一没有焦点
            view.setFocusable(true);
            view.requestFocus();
        }

        //延迟弹出输入法显示
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Any exception here is logged, and the keyboard is simply not shown.
                    inputManager.showSoftInput(view, 0);
                } catch (Exception e) {
                    Logger.d(e,"输入法弹出失败");
                }
            }
        }, 200);
    }


    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyboardChanged(int softKeyboardHeight, boolean visible);
    }

    // The names the app's screens call.
    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void openKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void setKeyboardListener(Activity activity, OnSoftKeyboardChangeListener listener) {
        addSoftKeyboardListener(activity, listener);
    }
}
