/*
 * Resizes the first child of an activity's content frame to the window's visible area, so a soft
 * keyboard does not cover it. A global layout listener records the child's height on the first
 * pass. On each pass it then compares the visible display frame with the root view height, and
 * either shrinks or restores the child's layout height. Call it only after the content view is
 * set, since child zero is read.
 */
package com.h4399.gamebox.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出时调整内容区域高度 (Android issue 5497)
 * <p>
 * To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
 */
public class AndroidBug5497Workaround {
    /**
     * The object stays reachable through the listener it registers, so nothing needs to be kept.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View childOfContent;
    /**
     * Starts at zero, so the first pass always sets a height. Later passes act only when the
     * visible height changes, which stops requestLayout from retriggering the same work.
     */
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams childLayoutParams;
    // 首次布局时记录内容的完整高度，键盘收起时恢复为该高度
    private boolean isFirstLayout = true;
    private int fullHeight;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    fullHeight = childOfContent.getHeight();
                    isFirstLayout = false;
                }
                adjustContentHeight();
            }
        });
        childLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeightVisibleHeight = computeVisibleHeight();
        if (visibleHeightVisibleHeight != previousVisibleHeight) {
            int rootViewHeight = childOfContent.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeightVisibleHeight;
            // Root 2000 px and visible 1200 give a gap of 800, which exceeds 500, so the height
            // becomes 1200. Visible 1950 gives a gap of 50, which restores fullHeight.
            if (keyboardHeight > (rootViewHeight / 4)) {
                // The keyboard is probably visible: shrink the content to the visible height.
                childLayoutParams.height = rootViewHeight - keyboardHeight;
            } else {
                // The keyboard is probably hidden: restore the original height.
                childLayoutParams.height = fullHeight;
            }
            childOfContent.requestLayout();
            previousVisibleHeight = visibleHeightVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
