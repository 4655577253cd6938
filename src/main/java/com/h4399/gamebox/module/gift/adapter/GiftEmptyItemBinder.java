/*
 * Renders the placeholder row shown when a gift list has no content. The layout is inflated once
 * per holder and carries no data, so binding does nothing.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.gift.model.GiftEmptyItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 礼包无内容
 */
public class GiftEmptyItemBinder extends ItemViewBinder<GiftEmptyItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_empty, parent, false));
    }

    /**
     * GiftEmptyItem supplies no fields to bind; the static layout is all the row shows.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftEmptyItem data) {

    }
}
