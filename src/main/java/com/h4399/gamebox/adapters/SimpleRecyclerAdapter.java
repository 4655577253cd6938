/*
 * Base for RecyclerView adapters whose holders each bind one item. onCreateViewHolder delegates to
 * createItemHolder, which returns null unless a subclass overrides it. onBindViewHolder passes
 * getItem(position) to the holder's bindItem. setItems and addItems change the list and call
 * onDataChanged instead of notifying, so each subclass chooses the notify call.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected ArrayList<T> items;
    protected final LayoutInflater inflater;
    protected final Context context;

    public SimpleRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemHolder(parent,viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent,int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.bindItem(getItem(position));
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Fills the subclass holder's @InjectView fields from itemView.
            ButterKnife.inject(this,itemView);
        }

        public abstract void bindItem(T item);
    }

    public abstract T getItem(int position);

    /**
     * Clears, then reuses addItems, so onDataChanged runs once. A null list throws in addAll after
     * the clear.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.addItems(items);
    }

    public void addItems(List<T> newItems) {
        this.items.addAll(newItems);
        onDataChanged();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public View inflate(@LayoutRes int layoutResource,ViewGroup parent) {
        return inflater.inflate(layoutResource,parent,false);
    }

    protected abstract void onDataChanged();
}
