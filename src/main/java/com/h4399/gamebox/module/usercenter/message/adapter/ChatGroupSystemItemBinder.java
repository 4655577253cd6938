/*
 * Binds chat-group system notices of two types, a deleted thread and a deleted reply, under the
 * manager name from message_chat_group_manager instead of a user. It extends
 * ChatGroupGoodItemBinder but replaces the whole bind step, so no avatar loading or thread routing
 * from the parent runs. Both handled cases clear the row's click listener.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 聊天群系统消息列表项 ItemBinder
 */
public class ChatGroupSystemItemBinder extends ChatGroupGoodItemBinder {

    /**
     * Only these two noticeType values change the content, reply and click state. For any other
     * value, this method does not update those views.
     */
    protected static final int DELETED_THREAD_NOTICE_TYPE = 189;
    protected static final int DELETED_REPLY_NOTICE_TYPE  = 1810;

    public ChatGroupSystemItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoticeEntity item) {
        // <editor-fold defaultstate="collapsed" desc="显示用户昵称">
        holder.nameView.setText(R.string.message_chat_group_manager);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示来源">
        holder.subView.setText(ResHelper.formatString(
                R.string.message_chat_group_from, DateUtils.formatRelativeTime(item.dateline), item.detail.tagName
        ));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复并处理事件">
        if (item.noticeType == DELETED_THREAD_NOTICE_TYPE) {
            holder.itemView.setOnClickListener(null);
            // A deleted thread shows only the content line, so the reply view is hidden. The
            // deleted-reply branch sets it visible again, which a recycled row needs.
            holder.replyView.setVisibility(View.GONE);
            holder.contentView.setText(ResHelper.formatString(R.string.message_chat_group_del_thread, item.detail.subject));
        } else if (item.noticeType == DELETED_REPLY_NOTICE_TYPE) {
            holder.itemView.setOnClickListener(null);
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyView.setText(StringUtils.colorSpan(context,
                    ResHelper.formatString(R.string.message_chat_group_subject, item.detail.subject),
                    R.color.message_reply_user, 0, 2));
            holder.contentView.setText(ResHelper.formatString(R.string.message_chat_group_del_reply, item.detail.content));
        }
        // </editor-fold>
    }
}
