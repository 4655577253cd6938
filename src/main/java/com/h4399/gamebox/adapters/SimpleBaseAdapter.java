/*
 * Base for list adapters that keep their own item list and fill every row from one layout. getView
 * inflates getLayoutId() only when no recycled view is given and attaches a ViewHolder that caches
 * views by id. It then hands the row to the subclass's getItemView, whose return value becomes the
 * row. The mutators change the list and then call notifyDataSetChanged so the widget redraws.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    public SimpleBaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<>();
    }

    public SimpleBaseAdapter(Context context,List<T> itemList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Copies the caller's list, so later changes to itemList are not seen; null gives an empty
        // list.
        this.items = (itemList == null) ? new ArrayList<T>() : new ArrayList<>(itemList);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end gives null instead of throwing; a negative position still
        // throws.
        return (position >= items.size()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout_ attributes do not become
            // LayoutParams.
            convertView = inflater.inflate(getLayoutId(),null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return getItemView(position,convertView,parent,holder);
    }

    public abstract int getLayoutId();

    public abstract View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    public class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View view) {
            this.itemView = view;
        }

        /**
         * An id not found stores null, which reads as absent next time, so the lookup is repeated
         * on each call.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId,view);
            }
            return (T) view;
        }

        /**
         * Same as findView.
         */
        public <T extends View> T getView(int viewId) {
            return findView(viewId);
        }
    }

    public void addItems(List<T> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item; nothing changes if none matches.
     */
    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException.
     */
    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * null just empties the list.
     */
    public void replaceItems(List<T> itemList) {
        items.clear();
        if (itemList != null) {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }
}
