/*
 * Binds chat-group "liked my post" notices (NoticeEntity) into the shared message row, and is the
 * parent of the comment and system chat-group binders. Binding loads the liker's avatar and links
 * it to their user center, then shows the nickname and a "from" line built from the relative time
 * of dateline and the group tag name. It also shows a fixed liked-thread text and the thread
 * subject as a colored quote. A row tap opens the chat thread.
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
 * 聊天群赞了我的消息列表项 ItemBinder
 */
public class ChatGroupGoodItemBinder extends BaseMessageListItemBinder<NoticeEntity> {

    public ChatGroupGoodItemBinder(Context context) {
        super(context);
    }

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
        holder.contentView.setText(R.string.message_good_thread);
        // The subject is formatted into message_chat_group_subject, and colorSpan gets
        // message_reply_user with bounds 0 and 2, as in the other chat-group binders. The
        // private-message and comment binders pass 0 and 1 instead.
        holder.replyView.setText(StringUtils.colorSpan(context,
                ResHelper.formatString(R.string.message_chat_group_subject, item.detail.subject),
                R.color.message_reply_user, 0, 2));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="事件处理">
        holder.itemView.setOnClickListener(v -> openNoticeTarget(item, v));
        // </editor-fold>
    }
}
