/*
 * RecyclerView decoration for linear layouts that reserves a gap before every item except the
 * first and draws a divider drawable in it, above each item when vertical and left of it when
 * horizontal. Both getItemOffsets and onDraw call getOrientation, which rejects other layout
 * managers. A null divider turns both methods into no-ops.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Reads the theme's listDivider drawable; if the theme defines none, the drawable is null and
     * the decoration does nothing.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context
                .obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Position 0 gets no gap, and neither does a view whose adapter position is NO_POSITION
        // (-1), such as one being removed.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // The gap matches the divider's intrinsic height, or its width when horizontal, and
            // onDraw reads the same size, so the drawing fills exactly the reserved space.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (divider == null) {
            super.onDraw(c, parent);
            return;
        }

        // 分割线的左右坐标
        int left;
        int right;
        // 分割线的上下坐标
        int top;
        int bottom;

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Starts at child index 1, so the first attached view gets no divider above it, even
            // after scrolling away from adapter position 0.
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int height = divider.getIntrinsicHeight();
                // The divider is drawn in the gap above the child's margin. With top 100,
                // topMargin 8 and height 2, it spans 90 to 92 across the parent width inside its
                // padding.
                bottom = child.getTop() - params.topMargin;
                top = bottom - height;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int width = divider.getIntrinsicWidth();
                // Horizontal mirror of the vertical case: with left 50, leftMargin 4 and width 3,
                // the divider spans 43 to 46 across the parent height inside its padding.
                right = child.getLeft() - params.leftMargin;
                left = right - width;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Throws IllegalStateException for any layout manager that is not a LinearLayoutManager,
     * including none at all; GridLayoutManager passes because it extends LinearLayoutManager.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
