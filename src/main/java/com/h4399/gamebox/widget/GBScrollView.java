/*
 * A ScrollView that reports every scroll position change to one optional listener. onScrollChanged
 * runs the default handling first, then passes the view with its new and old offsets. Setting a
 * listener replaces the previous one, and null stops the reports.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 有监听事件的ScrollView
 */
public class GBScrollView extends ScrollView {

    private static final String TAG = GBScrollView.class.getSimpleName();
    protected ScrollViewListener listener = null;

    public GBScrollView(Context context) {
        super(context);
    }

    public GBScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*滚动时通知监听器*/
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            this.listener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    public ScrollViewListener getScrollViewListener() {
        return listener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.listener = scrollViewListener;
    }

    /**
     * 滚动监听接口
     */
    public interface ScrollViewListener {
        /**
         * Offsets are in pixels, with the new position first and the previous one second.
         */
        void onScrolled(GBScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
