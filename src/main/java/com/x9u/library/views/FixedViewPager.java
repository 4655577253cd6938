/*
 * A ViewPager whose swiping can be switched off. While setScroll(true) is in effect, both the
 * intercept and touch handlers return false, so page swipes are neither started nor continued and
 * events stay with other views.
 */
package com.x9u.library.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

    /**
     * False means the pager handles touch as usual.
     */
    private boolean scrollLocked = false;//默认ViewPager处理touch

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置scroll标志位
     * @param yes true 不再处理touch事件 false 默认可以处理
     */
    public void setScroll(boolean yes){
        this.scrollLocked = yes;
    }

    public boolean isScrollLocked(){
        return scrollLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(scrollLocked)
            return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing to intercept also leaves moves over a child page with that child, not with the
        // pager.
        if(scrollLocked)
            return false;
        return super.onInterceptTouchEvent(event);
    }
}
