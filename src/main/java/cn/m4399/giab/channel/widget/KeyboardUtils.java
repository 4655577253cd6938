/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, for the whole
 * window, for one view, or on touch down of a view. They skip the input-method call when the
 * system service is null.
 */
package cn.m4399.giab.channel.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@SuppressWarnings("unused")
class KeyboardUtils {
    public KeyboardUtils() {}

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles rather than shows, so a call while the keyboard is up may hide it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works only with an Activity context, since the window token comes from its decor view;
        // any other context does nothing.
        if (imm != null && context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }

    public static void showKeyboardFor(final View target, Context context) {
        // The view is made focusable and focused first, so showSoftInput has a focused target.
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void bindHideOnTouch(final Context context, final View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboardFor(context, target);
                }
                // Returns false so the touch still reaches the view's own handling.
                return false;
            }
        });
    }

    public static void hideKeyboardFor(Context context, View target) {
        if (null == context || null == target) {
            return;
        }

        // Clears focus from the target as well as hiding the keyboard.
        target.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardActive(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether this EditText is the input method's active view, not whether the
        // keyboard is on screen.
        return imm != null && imm.isActive(editText);
    }
}
