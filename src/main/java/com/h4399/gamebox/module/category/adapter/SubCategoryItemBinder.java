/*
 * Draws a single topic cell: its title, plus a hot marker shown only when the topic's hot value is
 * above zero. A click records a "sort_class" event with the title and then hands the topic to the
 * listener given at construction, always with the type "topic", so the owner decides what to open.
 */
package com.h4399.gamebox.module.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.module.category.listener.GameCategoryItemListener;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class SubCategoryItemBinder extends ItemViewBinder<TopicEntity, SimpleViewHolder> {
    /**
     * Set in the constructor and called on every click, so it must be non-null before any cell is
     * tapped.
     */
    public GameCategoryItemListener listener;

    public SubCategoryItemBinder(GameCategoryItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.category_list_item_sub_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull TopicEntity item) {
        TextView tvCategoryName = (TextView) holder.getView(R.id.tv_category_name);
        ImageView tvCategoryHot = (ImageView) holder.getView(R.id.iv_category_hot);
        tvCategoryName.setText(item.title);
        // Zero or a negative hot value hides the marker with GONE, which also frees its space;
        // both branches set the visibility because recycled cells keep the last one.
        if (item.hot > 0) {
            tvCategoryHot.setVisibility(View.VISIBLE);
        } else {
            tvCategoryHot.setVisibility(View.GONE);
        }
        // Reset on every bind, so the click carries the topic currently shown in this cell.
        holder.itemView.setOnClickListener(v -> onEntityClick(holder, item, v));
    }

    private void onEntityClick(SimpleViewHolder holder, TopicEntity item, View v) {
        StatisticsUtils.trackClick(holder.itemView.getContext(), "sort_class", item.title);
        listener.onItemClicked(item, "topic");
    }
}
