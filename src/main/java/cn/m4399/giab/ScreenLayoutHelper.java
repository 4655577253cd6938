/*
 * Keeps the activity's content view as tall as the visible window area, so it shrinks when the
 * soft keyboard covers the bottom and grows back afterwards. addLayoutListener attaches a
 * global-layout listener to the first child of android.R.id.content and returns it so the caller
 * can remove it later; it returns null when that frame has no child. The small static helpers read
 * heights and visible rectangles from that view.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ScreenLayoutHelper {

    private static int getViewHeight(View controller) {
        return controller.getHeight();
    }

    private static int getVisibleHeight(View controller) {
        Rect r = new Rect();
        controller.getWindowVisibleDisplayFrame(r);
        // Height of the window's visible frame, which excludes areas covered by system bars or the
        // keyboard.
        return r.bottom - r.top;
    }

    private static boolean isTopVisible(View controller) {
        Rect r = new Rect();
        controller.getGlobalVisibleRect(r);
        // True when the view's visible rectangle starts at the top of the screen.
        return 0 == r.top;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Resizes the content view to the visible display frame whenever the layout changes.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addLayoutListener(Activity activity) {
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View controller = content.getChildAt(0);
        if (controller == null) return null;

        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastHeight;
            // padding height
            int offsetValue;
            // has navigation bar ?
            Boolean exist;

            @Override
            public void onGlobalLayout() {
                // Views that fit system windows are never resized here.
                if (controller.getFitsSystemWindows())
                    return;
                int visibleHeight = getVisibleHeight(controller);
                // Skipping an unchanged height matters because requestLayout below triggers
                // another global layout, which would otherwise loop.
                if (visibleHeight == lastHeight)
                    return;
                lastHeight = visibleHeight;
                int viewHeight = getViewHeight(controller);

                // observable navigation bar ?
                if (null == exist) {
                    // Decided once, on the first height change, by whether the visible and view
                    // heights differ.
                    exist = (visibleHeight != viewHeight);
                }
                // remember the padding once
                if (viewHeight != 0 && exist && 0 == offsetValue) {
                    // Example: visible 1800 with view 1920 gives an offset of -120, so the height
                    // stays 1920; when the keyboard later leaves 1000 visible, the height becomes
                    // 1120. A computed offset of 0 is retried on the next change.
                    offsetValue = visibleHeight - viewHeight;
                }
                ViewGroup.LayoutParams lp = controller.getLayoutParams();
                lp.height = visibleHeight - offsetValue;
                controller.requestLayout();
            }
        };

        controller.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }
}
