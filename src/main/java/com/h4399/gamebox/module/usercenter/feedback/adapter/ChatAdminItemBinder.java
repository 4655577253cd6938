/*
 * Shows one feedback chat entry as a row that displays only the entry's content text.
 * onCreateViewHolder inflates whatever layout getLayoutId returns, so a subclass can swap the row
 * layout and still reuse the binding and the holder.
 */
package com.h4399.gamebox.module.usercenter.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.FeedbackEntity;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 反馈对话列表adapter
 */

public class ChatAdminItemBinder extends BaseItemViewBinder<FeedbackEntity, ChatAdminItemBinder.ViewHolder> {

    public ChatAdminItemBinder(Context c) {
        super(c);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder vh, @NonNull FeedbackEntity entity) {
        vh.tvContent.setText(entity.content);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater i, @NonNull ViewGroup p) {
        if (i == null || p == null) {
            return null;
        }
        // Inflating with attachToRoot false lets the parent's layout params apply, while the
        // RecyclerView stays the one that adds the view.
        return new ViewHolder(i.inflate(getLayoutId(), p, false));
    }

    /**
     * The layout hook that subclasses override. The returned layout must contain a tv_content text
     * view, because the holder looks that id up.
     */
    public int getLayoutId() {
        return R.layout.list_item_chat_admin;
    }

    public static class ViewHolder extends SimpleViewHolder {
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // The content view is looked up once, when the holder is created, so each bind only
            // sets the text.
            tvContent = findView(R.id.tv_content);
        }
    }
}
