package com.h4399.robot.uiframework.recyclerview.manager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that remembers each laid-out item's height, so the scroll offset
 * of a position can be computed.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        recordHeights();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        recordHeights();
        return scrolled;
    }

    private void recordHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
    }

    /** The distance scrolled when the item at position is the first visible one. */
    public int computeOffset(int position) {
        if (position < 0 || getChildCount() == 0) {
            return 0;
        }
        int offset = 0;
        for (int i = 0; i < position; i++) {
            offset += heights.get(i);
        }
        View first = findViewByPosition(position);
        return first == null ? offset : offset - first.getTop();
    }
}
