/*
 * Binds private-message items (MsgEntity) into the shared message row and opens the conversation
 * detail on tap. onBindViewHolder shows the sender, a "from" line with the time and the source
 * user name, the message text and, when present, the quoted original. Both the reply icon and the
 * row call openMessageDetail. Opening goes through a level-one regularization check first, and
 * only its onAllowed callback routes to the detail screen.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.MsgEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 私信消息列表项 ItemBinder
 */
public class MsgItemBinder extends BaseMessageListItemBinder<MsgEntity> {

    public MsgItemBinder(Context context) {
        super(context);
    }

    private void onReplyIconClick(MsgEntity msgEntity, View view) {
        openMessageDetail(msgEntity);
    }

    private void onItemClick(MsgEntity msgEntity, View view) {
        openMessageDetail(msgEntity);
    }

    /**
     * Casts context to Activity for the regularization check, so a non-Activity context throws
     * ClassCastException on tap. When fdel is not 0, the toast replaces the check entirely. The
     * detail receives mid, the source user id, the sender's name and id, and msid.
     */
    protected void openMessageDetail(MsgEntity msgEntity) {
        if (msgEntity.data.fdel == 0) {
            RegularizationUtils.checkLevelOne((Activity) context, new OnRegularizationCallback() {
                @Override
                public void onAllowed() {
                    RouterHelper.UserCenter.openMessageDetail(
                            MsgItemBinder.this.context, msgEntity.data.mid,
                            msgEntity.source.userId, msgEntity.from.userName,
                            msgEntity.from.userId, msgEntity.data.msid
                    );
                }
            });
        } else {
            ToastUtils.showShortResToast(R.string.message_msg_del);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MsgEntity item) {
        // <editor-fold defaultstate="collapsed" desc="显示用户头像">
        ImageUtils.loadUserAvatar(context, holder.avatarView, item.from.userId);
        H5ViewClickUtils.bindUserCenterClick(holder.avatarView, item.from.userId);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示用户昵称">
        holder.nameView.setText(item.from.userName);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示来源">
        holder.subView.setText(ResHelper.formatString(
                R.string.message_msg_sub, item.data.time, item.source.userName
        ));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复">
        holder.contentView.setText(item.data.msg);
        // The quote is hidden when fmsg is empty and set visible otherwise, so a recycled row
        // never keeps an old quote. colorSpan gets bounds 0 and 1.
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
        // The reply icon is always visible for private messages and has its own listener, which
        // leads to the same detail as this row listener.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        // </editor-fold>
    }
}
