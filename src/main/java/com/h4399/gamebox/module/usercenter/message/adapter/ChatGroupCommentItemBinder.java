/*
 * Binds chat-group "replied to me" notices (NoticeEntity) into the shared message row. It extends
 * ChatGroupGoodItemBinder but overrides the bind step to show the reply text instead of the fixed
 * liked text. Avatar, nickname, the relative time with the group tag name, and the quoted thread
 * subject are filled as in the parent. Tapping the row opens the chat thread by tid and tagId.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 聊天群回复我的消息列表项 ItemBinder
 */
public class ChatGroupCommentItemBinder extends ChatGroupGoodItemBinder {

    protected static final int MAX_CONTENT_LENGTH = 50;

    public ChatGroupCommentItemBinder(Context context) {
        super(context);
    }

    /**
     * Routes to the chat thread identified by the notice's tid and tagId, always passing true as
     * isCircle.
     */
    private static void openNoticeTarget(NoticeEntity msgEntity, View view) {
        String tid = msgEntity.detail.tid;
        String tagId = msgEntity.detail.tagId;
        boolean isCircle = true;
        RouterHelper.ChatGroup.openChatThread(tid, tagId, isCircle);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoticeEntity item) {
        // <editor-fold defaultstate="collapsed" desc="显示用户头像">
        ImageUtils.loadUserAvatar(context, holder.avatarView, item.detail.uidFrom);
        H5ViewClickUtils.bindUserCenterClick(holder.avatarView, item.detail.uidFrom);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示用户昵称">
        holder.nameView.setText(item.detail.fromNick);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示来源">
        holder.subView.setText(ResHelper.formatString(
                R.string.message_chat_group_from, DateUtils.formatRelativeTime(item.dateline), item.detail.tagName
        ));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复">
        String displayContent = item.detail.content;
        // Example: a 60-character reply becomes its first 50 characters plus "...", 53 in all,
        // while a reply of exactly 50 characters is shown unchanged. Content must be non-null
        // here, since length() is called on it directly.
        if (displayContent.length() > MAX_CONTENT_LENGTH) {
            displayContent = displayContent.substring(0, MAX_CONTENT_LENGTH) + "...";
        }
        holder.contentView.setText(displayContent);
        holder.replyView.setText(StringUtils.colorSpan(context,
                ResHelper.formatString(R.string.message_chat_group_subject, item.detail.subject),
                R.color.message_reply_user, 0, 2));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="事件处理">
        holder.itemView.setOnClickListener(v -> openNoticeTarget(item, v));
        // </editor-fold>
    }
}
