package com.h4399.robot.emotion.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard open/close and unit conversion for the emoji keyboard.
 */
public class EmoticonsKeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Focuses the field and shows the soft keyboard for it. */
    public static void openSoftKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = imm(editText.getContext());
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard of the view's window; no view (a search started from its history before any typing) hides nothing. */
    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = imm(view.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) {
                focus = ((Activity) context).getWindow().getDecorView();
            }
            closeSoftKeyboard(focus);
        }
    }

    public static void hideSoftInput(Context context) {
        closeSoftKeyboard(context);
    }

    public static void hideKeyboard(Context context) {
        closeSoftKeyboard(context);
    }

    public static void hideSoftKeyboard(Context context) {
        closeSoftKeyboard(context);
    }

    /** Hides the keyboard and lets go of the activity's focused view, so the input method holds no screen. */
    public static void releaseKeyboard(Activity activity) {
        closeSoftKeyboard(activity);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    /** True when more than a fifth of the window is covered (by the soft keyboard). */
    public static boolean isSoftKeyboardShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getHeight();
        return height > 0 && height - visible.bottom > height / 5;
    }
}
