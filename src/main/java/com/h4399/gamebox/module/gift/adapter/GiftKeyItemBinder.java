/*
 * Binds a letter divider row in the all-games list by writing the item's key into the layout's
 * letter text view. It keeps no state of its own and sets no click handling, so a rebind of a
 * recycled holder only replaces the letter.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.gift.model.GiftKeyItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 字母分隔条 {@link ItemViewBinder}
 *
 */
public class GiftKeyItemBinder extends ItemViewBinder<GiftKeyItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_all_game_letter, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftKeyItem item) {
        holder.setText(R.id.tv_letter, item.key);
    }

}
