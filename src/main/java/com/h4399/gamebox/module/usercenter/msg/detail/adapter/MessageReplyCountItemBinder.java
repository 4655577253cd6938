/*
 * Shows the reply count row of a message detail list by inflating a single-text layout and filling
 * it for each item.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.MessageReplyCountItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * <p>回复数量条目
 */
public class MessageReplyCountItemBinder extends ItemViewBinder<MessageReplyCountItem, SimpleViewHolder> {
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.user_center_list_item_reply_count, parent, false);
        return new SimpleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull MessageReplyCountItem item) {
        // The count is substituted into a format string resource, so with replyCount 5 the text is
        // that resource with 5 in its placeholder. The resource's placeholder must match the type
        // of replyCount.
        TextView replyCountTextView = holder.getView(R.id.tv_reply_count);
        replyCountTextView.setText(String.format(ResHelper.getString(R.string.user_home_page_reply_count), item.replyCount));
    }

}
