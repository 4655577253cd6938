/*
 * Breaks references that can keep a View or an Activity alive, by writing null into private
 * framework fields through reflection. Failures are printed and swallowed, so both methods return
 * normally even when a field does not exist on the running platform.
 */
package com.h4399.robot.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class MemoryLeakUtil {
    /**
     * 清除控件的父布局引用,解决控件可能持有的内存泄露
     */
    public static void clearViewParent(EditText editText) {
        try {
            Field field = View.class.getDeclaredField("mParent");
            if (field != null) {
                field.setAccessible(true);
                // Only the view's own mParent field is written; nothing in the parent layout is
                // changed.
                field.set(editText, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除输入法服务对View的引用,避免内存泄露
     */
    public static void clearInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        // 注意是getApplicationContext
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputMethodManager)
            return;
        // The fields are checked in this order; a field that is null or not a View is skipped, and
        // a missing field is printed and skipped.
        String[] contentArr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field;
        Object fieldContent;
        for (String contentI : contentArr) {
            try {
                field = inputMethodManager.getClass().getDeclaredField(contentI);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                fieldContent = field.get(inputMethodManager);
                if (fieldContent != null && fieldContent instanceof View) {
                    // The contexts are compared by identity, so only views created with this exact
                    // context are released. The first view owned by another context stops the loop
                    // and leaves the later fields untouched.
                    if (((View) fieldContent).getContext() == context) {
                        // 被输入法持有的正是需要注销的Activity
                        field.set(inputMethodManager, null);
                    } else {
                        // 持有的不是当前context的View,不再继续清理
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The name the app's screens call.
    public static void fixLeak(EditText editText) {
        clearViewParent(editText);
    }
}
