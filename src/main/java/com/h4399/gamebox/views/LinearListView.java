package com.h4399.gamebox.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的竖排列表：把适配器的每一项都直接放进布局
 */
public class LinearListView extends LinearLayout {

    /** 点中一项：item 是适配器在 position 的数据 */
    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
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
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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

    /** 每两项之间放一个由该布局生成的分隔线 */
    public void setDividerView(int layoutId) {
        dividerLayout = layoutId;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void fill() {
        removeAllViews();
        if (headerView != null) {
            addView(headerView);
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (i > 0 && dividerLayout != 0) {
                addView(LayoutInflater.from(getContext()).inflate(dividerLayout, this, false));
            }
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter.getItem(position), v, position);
                    }
                }
            });
            addView(child);
        }
        if (footerView != null) {
            addView(footerView);
        }
    }
}
