/*
 * Shared base for the message-list binders. It inflates one common row layout,
 * list_item_message_msg, and caches its eight child views in a ViewHolder, so each subclass only
 * implements onBindViewHolder for its entity type T. Subclasses fill or hide the views they use.
 * Because holders are recycled between items, a view a subclass leaves untouched keeps the state
 * of the last item bound to it.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 抽象的消息列表项 ItemBinder
 */
public abstract class BaseMessageListItemBinder<T> extends BaseItemViewBinder<T, BaseMessageListItemBinder.ViewHolder> {

    public BaseMessageListItemBinder(Context context) {
        super(context);
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false so the list adds the row itself. The null branch is
        // taken only when either argument is null.
        if (inflater != null && parent != null) {
            View itemView = inflater.inflate(R.layout.list_item_message_msg, parent, false);
            return new ViewHolder(itemView);
        }
        return null;
    }

    public static class ViewHolder extends SimpleViewHolder {

        ImageView  avatarView;
        TextView   nameView;
        TextView   subView;
        ImageView  replyIconView;
        EmojiTextView contentView;
        EmojiTextView replyView;
        RelativeLayout screenshotLayout;
        ImageView      imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            subView = itemView.findViewById(R.id.tv_sub);
            replyIconView = itemView.findViewById(R.id.iv_reply);
            contentView = itemView.findViewById(R.id.tv_content);
            replyView = itemView.findViewById(R.id.tv_reply);
            screenshotLayout = itemView.findViewById(R.id.rl_screenshot);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
