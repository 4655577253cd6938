/*
 * Binds the row that switches whether pinned threads are shown: the label and icon follow the
 * entity's top flag, and a tap reports the opposite flag to the listener given at construction.
 * The binder never changes the flag itself, so the listener's owner must supply an updated entity
 * for the row to redraw.
 */
package com.h4399.gamebox.module.chatgroup.tag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.chatgroup.tag.entity.TopThreadMoreEntity;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 置顶item
 */

public class ChatGroupMoreTopItemBinder extends BaseItemViewBinder<TopThreadMoreEntity, ChatGroupMoreTopItemBinder.ViewHolder> {

    static final class ViewHolder extends SimpleViewHolder {
        TextView title;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_top_show);
            icon = itemView.findViewById(R.id.icon_top_show);
        }
    }

    protected OnClickListener listener;

    public interface OnClickListener {
        void onToggle(boolean isTop);
    }

    public ChatGroupMoreTopItemBinder(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The listener must be non-null because it is called without a check; it receives the inverse
     * of the bound flag, e.g. top true gives onToggle(false).
     */
    private void toggleTop(TopThreadMoreEntity model, View view) {
        listener.onToggle(!model.top);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder vh, @NonNull TopThreadMoreEntity model) {
        if (vh == null || model == null) return;
        if (model.top) {
            vh.title.setText(R.string.thread_list_top_show);
            vh.icon.setImageResource(R.drawable.icon_thread_list_show);
        } else {
            vh.title.setText(R.string.thread_list_top_hide);
            vh.icon.setImageResource(R.drawable.icon_thread_list_hide);
        }
        // The lambda captures this bind's model, so rebinding the holder swaps in the current
        // entity.
        vh.itemView.setOnClickListener(v -> toggleTop(model, v));
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) return null;
        View root = inflater.inflate(R.layout.chatgroup_top_more_list_item, parent, false);
        return new ViewHolder(root);
    }
}
