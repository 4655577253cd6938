// Stand-in for StickyDecoration's PowerfulStickyDecoration (com.gavin.com.library), which no registry serves:
// leaves room above the first row of each group and draws the group's header view there, the top one sticking.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final Paint background = new Paint();
    private int groupHeight;
    private int divideHeight;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? groupHeight : (listener.getGroupName(position) != null ? divideHeight : 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            View header = listener.getGroupView(position);
            if (header == null) {
                continue;
            }
            int bottom = Math.max(groupHeight, child.getTop());
            if (i == 0 && position + 1 < parent.getAdapter().getItemCount() && isFirstInGroup(position + 1)
                    && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            int top = bottom - groupHeight;
            c.drawRect(left, top, right, bottom, background);
            header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(left, 0, right, groupHeight);
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.background.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setCacheEnable(boolean enable) {
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
