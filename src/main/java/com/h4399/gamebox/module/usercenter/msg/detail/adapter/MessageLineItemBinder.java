/*
 * Supplies a plain separator row for CommonLineItem entries in a multi-type list; its look comes
 * entirely from the inflated layout.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class MessageLineItemBinder extends ItemViewBinder<CommonLineItem, SimpleViewHolder> {
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_msg_line, parent, false);
        return new SimpleViewHolder(root);
    }

    /**
     * Nothing is bound here because the separator carries no per-item data, so the inflated view
     * is reused as is.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonLineItem item) {

    }
}
