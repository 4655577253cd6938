/*
 * Binds a title row within gift search results by writing the item's title into the layout's title
 * text view. It keeps no state and sets no click handling, so each bind only changes the title.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.gift.model.GiftSearchTitleItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 搜索结果标题行 {@link ItemViewBinder}
 *
 */
public class GiftSearchTitleItemBinder extends ItemViewBinder<GiftSearchTitleItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_search_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftSearchTitleItem item) {
        holder.setText(R.id.tv_title, item.title);
    }

}
