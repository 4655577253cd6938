package com.h4399.robot.uiframework.recyclerview.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the views of one item type of a {@link MultiTypeAdapter}.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
