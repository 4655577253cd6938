package com.h4399.robot.uiframework.recyclerview.decorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration whose lines are chosen per position: getDecoration gives each item's left, top,
 * right and bottom widths (pixels) and how they are drawn.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /** The line widths around one item; null from getDecoration means none. */
    public abstract Decoration getDecoration(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        Decoration decoration = getDecoration(parent.getChildAdapterPosition(view));
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Decoration decoration = position == RecyclerView.NO_POSITION ? null : getDecoration(position);
            if (decoration != null) {
                decoration.drawItemOffsets(c, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }

    public abstract static class Decoration {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /** Draws the lines in the space around the item's bounds. */
        public abstract void drawItemOffsets(Canvas c, int l, int t, int r, int b);
    }

    /** Lines filled with one colour. */
    public static class ColorDecoration extends Decoration {
        public int color;
        private final Paint paint = new Paint();

        @Override
        public void drawItemOffsets(Canvas c, int l, int t, int r, int b) {
            paint.setColor(color);
            c.drawRect(l - left, t - top, l, b + bottom, paint);
            c.drawRect(l, t - top, r + right, t, paint);
            c.drawRect(r, t, r + right, b + bottom, paint);
            c.drawRect(l - left, b, r, b + bottom, paint);
        }
    }
}
