package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every view of a ListAdapter (no scrolling, no recycling), between an
 * optional header and footer view; a tap on an item goes to the item click listener.
 */
public class LinearListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    private ListAdapter adapter;
    private View headerView;
    private View footerView;
    private int dividerLayout;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setHeaderView(View view) {
        headerView = view;
        fill();
    }

    public void setFooterView(View view) {
        footerView = view;
        fill();
    }

    /**
     * Space between the items where dividers are shown (see setShowDividers): an empty divider of
     * that many pixels.
     */
    public void setDividerThickness(int thickness) {
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(thickness, thickness);
        setDividerDrawable(divider);
    }

    /** A view made from that layout between every two items. */
    public void setDividerView(int layoutId) {
        dividerLayout = layoutId;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        removeAllViews();
        if (headerView != null) {
            addView(headerView);
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i > 0 && dividerLayout != 0) {
                    addView(LayoutInflater.from(getContext()).inflate(dividerLayout, this, false));
                }
                final int position = i;
                View child = adapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(LinearListView.this, v, position,
                                    adapter.getItemId(position));
                        }
                    }
                });
                addView(child);
            }
        }
        if (footerView != null) {
            addView(footerView);
        }
    }
}
