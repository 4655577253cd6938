/*
 * Lays out children left to right in rows, starting a new row when the next child would pass the
 * available width, with 24 px between items and 20 px added below each. onMeasure measures every
 * visible child, works out the total height and stores one shared row height in lineHeight.
 * onLayout repeats the same wrap rule and steps down by that stored value, so it depends on
 * onMeasure having run first.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizantalFallWaterLayout extends ViewGroup {

    private static final int verticalSpacing = 20; // 上下像素间隙
    private static final int horizontalSpacing = 24; // 左右像素间隙

    /**
     * The tallest measured child plus verticalSpacing, taken over all visible children rather than
     * per row, so every row gets the same pitch.
     */
    private int lineHeight; // 每行的高度

    public HorizantalFallWaterLayout(Context context) {
        super(context);
    }

    public HorizantalFallWaterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizantalFallWaterLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The width spec must carry a bound, because rows wrap against widthSize.
        assert widthMode != MeasureSpec.UNSPECIFIED;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        int children = getChildCount();
        int lineWidth = getPaddingLeft();
        int height = getPaddingTop();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // at most 表示自定义时wrap_content
        // exactly 表示 match_parent或具体值
        int childHeightSize = heightMode == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST) :
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Reset on each pass so the tallest child from an earlier measure does not carry over.
        lineHeight = 0;

        for (int i = 0; i < children; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE)
                continue;

            int childWidthSize = MeasureSpec.makeMeasureSpec(widthSize,
                    MeasureSpec.AT_MOST);
            view.measure(childWidthSize, childHeightSize);
            int childWidth = view.getMeasuredWidth();
            lineHeight = Math.max(lineHeight,
                    view.getMeasuredHeight() + verticalSpacing);

            // 如果不够 转换到下一行
            if (lineWidth + childWidth > widthSize) {
                // Wrapping adds one full shared row height to the running height before the child
                // is counted on the new row.
                lineWidth = getPaddingLeft();
                height += lineHeight;
            }
            lineWidth += childWidth + horizontalSpacing;
        }

        // Example with no padding, width 250 and three visible children each 100 wide and 40 tall:
        // lineHeight is 60, and the third child wraps because 248 + 100 > 250, so height ends at
        // 60 and the unbounded result is 60 + 60 + 5 = 125.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = height + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && (height + lineHeight) < heightSize) {
            heightSize = height + lineHeight;
        }

        // Five pixels are added in the unbounded and wrap-content cases; an EXACTLY spec then
        // replaces the whole value with the spec size, padding included.
        heightSize += 5;
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Width is always reported as the full spec size, however much the rows used.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same test as in onMeasure, so children land on the rows that were counted there;
            // each child is top-aligned within its row.
            if (childLeft + childWidth > width) {
                childLeft = getPaddingLeft();
                childTop += lineHeight;
            }
            child.layout(childLeft, childTop, childLeft + childWidth,
                    childTop + childHeight);
            childLeft += childWidth + horizontalSpacing;
        }
    }
}
