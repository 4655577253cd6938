/*
 * Renders a section title row whose clickable state depends on the item's hasMore flag.
 * onBindViewHolder sets the title, then either shows the more label and sends row clicks to
 * openMoreGifts, or hides the label and removes the click. openMoreGifts records a statistics
 * event and then routes to the full gift list.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 标题行 {@link ItemViewBinder}
 *
 */
public class GiftHeaderItemBinder extends ItemViewBinder<CommonHeadItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_zone_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonHeadItem item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvMore = holder.getView(R.id.tv_more);

        tvTitle.setText(item.title);
        // Both branches set visibility, listener and enabled state, because a recycled holder
        // keeps whatever an earlier bind left; a row without more gifts must undo a previous
        // clickable state.
        if (item.hasMore) {
            tvMore.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> openMoreGifts(tvMore, v));
            holder.itemView.setEnabled(true);
        } else {
            tvMore.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            // Disabling the row as well as clearing the listener stops it from reacting to
            // touches.
            holder.itemView.setEnabled(false);
        }
    }

    /**
     * 打开更多礼包
     */
    private static void openMoreGifts(TextView tvMore, View v) {
        // The event uses the label's context and is recorded before navigation starts.
        StatisticsUtils.trackFuliGifts(tvMore.getContext(), ResHelper.getString(R.string.event_gift_more));
        RouterHelper.Gift.openAllGifts();
    }
}
