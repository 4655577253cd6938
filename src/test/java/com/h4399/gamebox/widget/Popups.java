package com.h4399.gamebox.widget;

import android.view.View;

import com.h4399.gamebox.ui.OldScreens;

import java.util.List;

/** Finds what the shown pop-up windows hold (Robolectric keeps their roots in WindowManagerGlobal). */
public final class Popups {
    private Popups() {
    }

    /** The view of the given class in the topmost window that holds one, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Class<T> cls) throws ReflectiveOperationException {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = OldScreens.find(roots.get(i), cls);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
