/*
 * A ScrollView that reports its new vertical scroll offset to a single listener after every scroll
 * change. It also suppresses the top fading edge on platform versions below Honeycomb.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * 滑动监听
     */
    private OnScrollListener scrollListener;

    /**
     * 为 true 时在 Android 3.0 以下去掉上边渐变
     */
    private boolean fadingEdgeEnabled = true;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both shorter constructors chain to the three-argument one, with null attributes and default
     * style 0.
     */
    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 监听滑动
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener gets only the new y; horizontal and previous offsets are dropped. It is
        // called after the superclass has handled the change.
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollListener != null)
            scrollListener.onScrolled(y);
    }

    public interface OnScrollListener{
        /**
         * 滑动距离
         * @param scrollY 滑动距离
         */
        void onScrolled(int scrollY);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Returning 0 means no top fade is drawn. On Honeycomb and later, or with the flag false,
        // the platform value is used.
        if (fadingEdgeEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return 0.0f;

        return super.getTopFadingEdgeStrength();
    }
}
