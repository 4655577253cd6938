/*
 * Adapts a list of items into banner pages for a RecyclerView. Each page is inflated from the
 * layout the CBViewHolderCreator names, then sized and inset by a CBPageAdapterHelper. The holder
 * fills it with the item at the position modulo the list size. With looping on, the adapter
 * reports three copies of the list, so CBLoopScaleHelper can move the view back into the middle
 * copy while the same content stays on screen. Clicks report the real list index, not the adapter
 * position.
 */
package com.h4399.robot.uiframework.banner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.banner.holder.CBViewHolderCreator;
import com.h4399.robot.uiframework.banner.holder.Holder;
import com.h4399.robot.uiframework.banner.listener.OnItemClickListener;

import java.util.List;

public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder> {
    private CBViewHolderCreator viewHolderCreator;
    protected List<T> items;
    private boolean loop;
    private OnItemClickListener itemClickListener;
    private CBPageAdapterHelper helper;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> items, boolean canLoop) {
        this.viewHolderCreator = holderCreator;
        this.items = items;
        this.loop = canLoop;
        helper = new CBPageAdapterHelper();
    }

    public int getRealCount() {
        return items.size();
    }

    public boolean getLoop() {
        return loop;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) return 0;
        // Looping triples the count: 4 items give 12 positions, and positions 4 to 7 form the
        // middle copy. An empty list gives 0 either way, so onBindViewHolder never reaches the
        // modulo with a zero size.
        return loop ? items.size() * 3 : items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        helper.applyPageLayout(holder.itemView, position, getItemCount());
        // Maps any copy back onto the list; for example, position 9 with 4 items binds item 1.
        int realPosition = position % items.size();
        holder.bindData(items.get(realPosition));
        // Holders bound while no listener is set get no click handler, so set the listener before
        // pages are bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new OnPageClickListener(realPosition));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewHolderCreator.getLayoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        helper.fitItemWidth(parent, view);
        return viewHolderCreator.createViewHolder(view);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    class OnPageClickListener implements View.OnClickListener {
        private int position;

        public OnPageClickListener(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
