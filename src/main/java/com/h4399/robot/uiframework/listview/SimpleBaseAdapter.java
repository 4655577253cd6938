package com.h4399.robot.uiframework.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter over a list of items: each row inflates the subclass's layout once and keeps a
 * ViewHolder that caches the row's views by id. Subclasses give the layout (getLayoutId,
 * getItemResource or getItemLayoutId) and fill the row (getItemView, bindView or getView with a
 * holder).
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected List<T> dataList;

    public SimpleBaseAdapter(Context context) {
        this(context, null);
    }

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.dataList = data;
    }

    public void setData(List<T> data) {
        this.items = data;
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public List<T> getData() {
        return items;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getLayoutId() {
        return getItemResource();
    }

    public int getItemResource() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, parent, holder);
    }

    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return bindView(position, convertView, parent, holder);
    }

    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return getView(position, convertView, parent, holder);
    }

    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public <V extends View> V findView(int id) {
            return getView(id);
        }

        public <V extends View> V findViewById(int id) {
            return getView(id);
        }

        public <V extends View> V get(int id) {
            return getView(id);
        }

        public TextView setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return view;
        }
    }
}
