/*
 * Binds comment messages (CommentEntity) into the shared message row and routes taps to the full
 * comment detail. onBindViewHolder picks a "from" line by source type, shows the comment text and,
 * when present, the quoted original, and makes the reply icon visible. Both the icon and the row
 * reach openComment through their own handlers. openComment checks data.fdel first, so a deleted
 * original shows a toast instead of opening the detail.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.CommentEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 评论消息列表项 ItemBinder
 */
public class CommentItemBinder extends BaseMessageListItemBinder<CommentEntity> {

    public CommentItemBinder(Context context) {
        super(context);
    }

    private void onReplyIconClick(CommentEntity msgEntity, View view) {
        openComment(msgEntity);
    }

    private void onItemClick(CommentEntity msgEntity, View view) {
        openComment(msgEntity);
    }

    /**
     * Protected, so subclasses may override it. Opens the detail only when fdel is exactly 0; any
     * other value, such as 1, shows the message_msg_del toast. The detail gets source id and type,
     * cmid and cmsid, the sender's nick and uid, and highlight set to true.
     */
    protected void openComment(CommentEntity msgEntity) {
        if (msgEntity.data.fdel == 0) {
            String id = msgEntity.source.id;
            String cmid = msgEntity.data.cmid;
            String type = msgEntity.source.type;
            String nick = msgEntity.from.userName;
            String uid = msgEntity.from.userId;
            String cmsid = msgEntity.data.cmsid;
            boolean highLight = true;

            RouterHelper.Comment.openCommentDetailFull(id, cmid, type, nick, uid, cmsid, highLight);
        } else {
            ToastUtils.showShortResToast(R.string.message_msg_del);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommentEntity item) {
        // <editor-fold defaultstate="collapsed" desc="显示用户头像">
        ImageUtils.loadUserAvatar(context, holder.avatarView, item.from.userId);
        H5ViewClickUtils.bindUserCenterClick(holder.avatarView, item.from.userId);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示用户昵称">
        if (ObjectUtils.isEmpty(item.from.userName)) {
            holder.nameView.setText(R.string.txt_user_name_default);
        } else {
            holder.nameView.setText(item.from.userName);
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示来源">
        if ("album".equals(item.source.type) || "collection".equals(item.source.type)) {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(item.data.time);
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_comment_album, item.data.time, item.source.title));
            }
        } else if ("watch".equals(item.source.type)) {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(item.data.time);
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_comment_watch, item.data.time, item.source.title));
            }
        } else {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(item.data.time);
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_comment_game, item.data.time, item.source.title));
            }
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示截图">
        holder.screenshotLayout.setVisibility(View.GONE);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复">
        holder.contentView.setText(item.data.msg);
        // The quoted original is shown only when fmsg is non-empty. colorSpan gets bounds 0 and 1
        // on the formatted message_msg_reply text.
        if (ObjectUtils.isEmpty(item.data.fmsg)) {
            holder.replyView.setVisibility(View.GONE);
        } else {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyView.setText(StringUtils.colorSpan(context,
                    ResHelper.formatString(R.string.message_msg_reply, item.data.fmsg),
                    R.color.message_reply_user, 0, 1));
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复图标">
        holder.replyIconView.setVisibility(View.VISIBLE);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="事件处理">
        holder.replyIconView.setOnClickListener(v -> onReplyIconClick(item, v));
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        // </editor-fold>
    }
}
