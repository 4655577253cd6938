package com.h4399.robot.uiframework.recyclerview.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter whose items may be of several classes, each shown by the ItemViewBinder
 * registered for it (or by one of several, chosen by a Linker).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;
    private Object owner;
    private String ownerName;
    private String tag;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
    }

    public <T> void register(@NonNull Class<? extends T> cls, @NonNull ItemViewBinder<T, ?> binder) {
        registerAll(cls, new ItemViewBinder[]{binder}, null);
    }

    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> cls) {
        return new OneToManyFlow<>(this, (Class<T>) cls);
    }

    public <T> OneToManyFlow<T> registerOneToMany(@NonNull Class<? extends T> cls) {
        return register(cls);
    }

    public <T> OneToManyFlow<T> registerMany(@NonNull Class<? extends T> cls) {
        return register(cls);
    }

    void registerAll(Class<?> cls, ItemViewBinder<?, ?>[] newBinders, Linker<?> linker) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i) == cls) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
        for (ItemViewBinder<?, ?> binder : newBinders) {
            binder.adapter = this;
            classes.add(cls);
            binders.add(binder);
            linkers.add(linker);
        }
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** The binder or screen that holds this adapter, and its name; kept for statistics. */
    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = classes.indexOf(item.getClass());
        if (first < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isAssignableFrom(item.getClass())) {
                    first = i;
                    break;
                }
            }
        }
        if (first < 0) {
            throw new IllegalStateException("no ItemViewBinder registered for " + item.getClass().getName());
        }
        Linker linker = linkers.get(first);
        return linker == null ? first : first + linker.index(position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
