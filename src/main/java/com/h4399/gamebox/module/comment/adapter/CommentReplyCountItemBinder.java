/*
 * Binds a CommentReplyCountItem to a single text view that shows its reply count.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.comment.model.CommentReplyCountItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class CommentReplyCountItemBinder extends ItemViewBinder<CommentReplyCountItem, SimpleViewHolder> {
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.comment_list_item_reply_count, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommentReplyCountItem item) {
        TextView tvReplyCount = holder.findView(R.id.tv_reply_count);
        // The count is formatted into the txt_comment_reply_count string with String.format, so
        // that string must contain exactly one placeholder that fits replyCount.
        tvReplyCount.setText(String.format(ResHelper.getString(R.string.txt_comment_reply_count), item.replyCount));
    }
}
