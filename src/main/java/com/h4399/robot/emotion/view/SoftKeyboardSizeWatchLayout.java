/*
 * Relative layout that checks every global layout pass to infer the soft keyboard height from the
 * window's visible frame, and reports changes to registered listeners. Each pass subtracts the
 * visible frame bottom from a screen height latched on the first pass. It then removes the area
 * outside the top activity's content view and compares the result with the previous pass. A
 * changed positive height fires onKeyboardShown, a change to zero or below fires onKeyboardHidden,
 * and isKeyboardVisible mirrors the latest state.
 */
package com.h4399.robot.emotion.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.h4399.robot.foundation.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测软件盘弹起
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {
    private Context context;

    /**
     * The value -1 means no pass has been measured yet. The first pass only records a baseline and
     * fires no callback.
     */
    private int lastHeight = -1;

    private int currentHeight = -1;

    private List<OnResizeListener> listeners;

    /**
     * Latched from the first visible frame bottom and never updated, so it assumes the keyboard is
     * closed at the first layout.
     */
    protected int screenHeight = 0;

    protected boolean keyboardVisible = false;

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The content view comes from the top activity in ActivityStackManager. The
                // visible frame comes from this view's own context, which must be an Activity.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                View contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                ((Activity) SoftKeyboardSizeWatchLayout.this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);


                if (screenHeight == 0) {
                    screenHeight = r.bottom;
                }
                int contentViewTop = 0;
                if (contentView != null) {
                    // This is the screen height not covered by the content view, and it is
                    // subtracted from the keyboard height below.
                    contentViewTop = screenHeight - contentView.getHeight();
                }


                currentHeight = screenHeight - r.bottom;

                // Example: screenHeight 2000 and a frame bottom of 1200 give 800. With a content
                // view 1900 tall, contentViewTop is 100 and the reported height is 700.
                if (contentViewTop > 0) {
                    currentHeight = currentHeight - contentViewTop;
                }

                Log.i("devuser", "mScreenHeight = " + screenHeight + ",mNowh = " + currentHeight);
                //弹起高度为0，说明软件盘收起
                if (lastHeight != -1) {
                    // Callbacks fire only on a change. A height change while the keyboard stays
                    // open, such as 700 to 750, fires onKeyboardShown again with the new height.
                    if (currentHeight != lastHeight) {
                        keyboardVisible = currentHeight > 0;
                        if (keyboardVisible) {
                            if (listeners != null) {
                                for (OnResizeListener listener : listeners) {
                                    listener.onKeyboardShown(currentHeight);
                                }
                            }
                        } else {
                            if (listeners != null) {
                                for (OnResizeListener listener : listeners) {
                                    listener.onKeyboardHidden();
                                }
                            }
                        }
                    }
                }
                lastHeight = currentHeight;
            }
        });
    }

    /**
     * 添加软件盘监听
     */
    public void addOnResizeListener(OnResizeListener listener) {
        // The list is created lazily. Listeners are never removed, and a listener added twice is
        // called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }


    /**
     * 软件盘弹起、收起监听
     */
    public interface OnResizeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }
}
