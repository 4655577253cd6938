package com.h4399.gamebox.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加尾部 View 的 GridView：尾部 View 各自另起一行，排在所有格子之后
 */
public class HeaderGridView extends GridView {

    private final List<View> footerViews = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 须在 setAdapter 之前调用 */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(footerViews.isEmpty() || adapter == null ? adapter : new FooterAdapter(adapter));
    }

    /** 内容格子之后补空格到行尾，每个尾部 View 占一行的首格，其余格为空 */
    private class FooterAdapter extends android.widget.BaseAdapter {
        private final ListAdapter wrapped;

        FooterAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int columns() {
            return Math.max(getNumColumns(), 1);
        }

        private int contentCells() {
            int count = wrapped.getCount();
            return (count + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            return contentCells() + footerViews.size() * columns();
        }

        private View footerAt(int position) {
            int offset = position - contentCells();
            return offset % columns() == 0 ? footerViews.get(offset / columns()) : null;
        }

        @Override
        public Object getItem(int position) {
            return position < wrapped.getCount() ? wrapped.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < wrapped.getCount() && wrapped.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < wrapped.getCount()) {
                return wrapped.getView(position, convertView, parent);
            }
            View footer = position >= contentCells() ? footerAt(position) : null;
            if (footer != null) {
                return footer;
            }
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
    }
}
