/*
 * Both overloads show a short toast from text or from a string resource, and quietly do nothing
 * while GiabContext has no context.
 */
package cn.m4399.giab;

import android.widget.Toast;

/**
 * Display {@link android.widget.Toast} with this module's application context.
 */
public class ToastHelper {

    public static void show(String txt) {
        if (GiabContext.getContext() != null) {
            Toast.makeText(GiabContext.getContext(), txt, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        if (GiabContext.getContext() != null) {
            Toast.makeText(GiabContext.getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
