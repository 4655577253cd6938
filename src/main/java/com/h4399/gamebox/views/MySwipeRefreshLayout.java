/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it has moved far enough sideways.
 * Horizontally scrolling children then keep the touch.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout{

    public static final String TAG = MySwipeRefreshLayout.class.getSimpleName();
    private int touchSlop;
    private float touchDownX;
    private float touchDownY;

    /**
     * Only the constructor used for inflation from XML is provided.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration config = ViewConfiguration.get(context);

        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistanceX = Math.abs(ev.getX() - touchDownX);
                // The threshold is the touch slop plus 60 pixels: with a slop of 16 px, more than
                // 76 px of horizontal travel since ACTION_DOWN returns false. Otherwise, and for
                // down events, the superclass decides.
                if (moveDistanceX > touchSlop + 60) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
