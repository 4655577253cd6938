/*
 * Binds a pinned thread row that shows only the subject. A tap records a "点击置顶话题" click under
 * "circles" and opens the thread by its thread and tag ids, the same route a regular row takes.
 */
package com.h4399.gamebox.module.chatgroup.tag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 置顶话题item
 */
public class ChatGroupTopThreadItemBinder extends BaseItemViewBinder<ThreadEntity, ChatGroupTopThreadItemBinder.ViewHolder> {

    static final class ViewHolder extends SimpleViewHolder {
        TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_top_title);
        }
    }

    public ChatGroupTopThreadItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder vh, @NonNull ThreadEntity model) {
        if (vh == null || model == null) return;
        vh.titleText.setText(model.subject);
        // Captures both this bind's holder and model; rebinding the holder replaces the listener.
        vh.itemView.setOnClickListener(v -> onTopThreadClick(vh, model, v));
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) return null;
        View root = inflater.inflate(R.layout.chatgroup_top_thread_list_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Static, so it holds no reference to the binder; the statistic's context comes from the
     * holder's row view, and v is not read.
     */
    private static void onTopThreadClick(ViewHolder vh, ThreadEntity model, View v) {
        StatisticsUtils.trackClick(vh.itemView.getContext(), "circles", "点击置顶话题");
        RouterHelper.ChatGroup.openChatThread(model.tId, model.tagId, false);
    }
}
