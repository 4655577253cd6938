/*
 * Keeps ViewPager paging with two changes: a nested child that is a ViewPager is asked through its
 * own canScrollHorizontally when deciding who takes a horizontal drag, and the one-argument
 * setCurrentItem switches pages without animation.
 */
package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class CompatibleViewPager extends ViewPager {
    private static final String TAG = CompatibleViewPager.class.getSimpleName();

    public CompatibleViewPager(Context context) {
        super(context);
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Children are scanned last to first so the topmost child under the point is found
            // first; the point is shifted by the parent's scroll, then made child-relative before
            // recursing.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        if (checkV) {
            if (v instanceof ViewPager) {
                // The delta is negated: a rightward drag with dx 12 asks whether the content can
                // scroll by -12, toward its start.
                return ((ViewPager)v).canScrollHorizontally(-dx);
            } else {
                return ViewCompat.canScrollHorizontally(v, -dx);
            }
        }
        return false;
    }

    /**
     * Callers wanting animation can still call setCurrentItem(item, true), which is not
     * overridden.
     */
    @Override
    public void setCurrentItem(int item) {
        // 默认一律不要动画
        super.setCurrentItem(item, false);
    }
}
