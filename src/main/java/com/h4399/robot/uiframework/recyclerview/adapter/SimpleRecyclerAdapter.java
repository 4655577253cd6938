/*
 * Adapter over one list that inflates the same layout for every row and leaves binding each item
 * to subclasses. Subclasses give the layout through getLayoutRes and fill a SimpleViewHolder in
 * bindItem. replaceItems changes the list in place and then refreshes every row.
 */
package com.h4399.robot.uiframework.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {

    protected Context context;
    protected List<T> items;
    private LayoutInflater inflater;

    public SimpleRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.items = (items != null ? items : new ArrayList<T>());
    }

    /**
     * Returns the backing list itself, so changes to it change what the adapter shows.
     */
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        T item = items.get(position);
        bindItem(holder, item);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses getLayoutRes.
        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        return new SimpleViewHolder(itemView);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindItem(SimpleViewHolder holder, T item);

    /**
     * A null argument is ignored. The copy is made before clearing, so passing the adapter's own
     * list keeps its contents instead of emptying it.
     */
    public void replaceItems(List<T> items) {
        if (items != null) {
            List<T> newItems = new ArrayList<T>(items);
            this.items.clear();
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }
    }
}
