/*
 * Inflates the static comment_list_item_detail_line layout for each CommentDetailLineItem in a
 * multi-type list.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.comment.model.CommentDetailLineItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CommentDetailLineItemBinder extends ItemViewBinder<CommentDetailLineItem, SimpleViewHolder> {
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.comment_list_item_detail_line, parent, false));
    }

    /**
     * Nothing is bound here: the row's look comes entirely from its layout, whatever the item
     * holds.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommentDetailLineItem item) {

    }
}
