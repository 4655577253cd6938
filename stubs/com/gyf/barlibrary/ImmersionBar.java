// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: the members the app calls.
// It colours the status and navigation bars of the activity's window and pads the title bar below the status bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean transparentStatusBar;
    private View titleBar;
    private int titleBarId;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public ImmersionBar addTag(String tag) {
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (transparentStatusBar) {
            window.setStatusBarColor(0);
        } else if (statusBarColor != null) {
            int color = ContextCompat.getColor(activity, statusBarColor);
            int alpha = (int) (255 * (1 - statusBarAlpha));
            window.setStatusBarColor((color & 0x00ffffff) | (alpha << 24));
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (fitsSystemWindows) {
            View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (content != null) {
                content.setFitsSystemWindows(true);
            }
        }
        View bar = titleBar != null ? titleBar : (titleBarId != 0 ? activity.findViewById(titleBarId) : null);
        if (bar != null && bar.getTag(bar.getId()) == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
            bar.setTag(bar.getId(), Boolean.TRUE);
        }
    }

    public void destroy() {
    }
}
