/*
 * Renders a spacer row for GiftSpaceItem entries in a multi-type gift list: it inflates the fixed
 * spacer layout and has nothing to bind, since the item carries no data that the view shows.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.gift.model.GiftSpaceItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 礼包列表空间
 */
public class GiftSpaceItemBinder extends ItemViewBinder<GiftSpaceItem, SimpleViewHolder>{
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_zone_space, parent, false));
    }

    /**
     * Left empty because the spacer layout is static, so every spacer row looks the same.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder viewHolder, @NonNull GiftSpaceItem item) {

    }

}
