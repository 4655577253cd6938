/*
 * Binds "liked my content" messages (GoodEntity) into the shared message row. onBindViewHolder
 * fills avatar and name, then returns early with a plain row when the message has no source.
 * Otherwise it builds a "from" line from the source type and title, and chooses between a
 * screenshot thumbnail and a quoted text reply. openGoodTarget handles row taps: deleted originals
 * show a toast, screenshots open the game detail, and other types open the full comment detail.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.GoodEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 赞了我的消息列表项 ItemBinder
 */
public class GoodItemBinder extends BaseMessageListItemBinder<GoodEntity> {

    public GoodItemBinder(Context context) {
        super(context);
    }

    /**
     * Checks fdel before source, so a deleted item shows the toast even for screenshots.
     * Non-screenshot targets open the comment detail with empty nick, uid and cmsid and highlight
     * on, so only source.id, data.cmid and source.type identify the target. Screenshots route to
     * the game detail by source.id with a fixed second argument of 2.
     */
    private static void openGoodTarget(GoodEntity msgEntity, View view) {
        if (msgEntity.data.fdel == 0) {
            if ("screenshot".equals(msgEntity.source.type)) {
                RouterHelper.Game.openGameDetailAt(msgEntity.source.id, 2);
            } else {
                String id = msgEntity.source.id;
                String cmid = msgEntity.data.cmid;
                String type = msgEntity.source.type;
                String nick = "";
                String uid = "";
                String cmsid = "";
                boolean highLight = true;

                RouterHelper.Comment.openCommentDetailFull(id, cmid, type, nick, uid, cmsid, highLight);
            }
        } else {
            ToastUtils.showShortResToast(R.string.message_msg_del);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GoodEntity item) {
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
        if (ObjectUtils.isNull(item.source)) {
            holder.subView.setText("");
            holder.contentView.setText(R.string.message_good_content);
            holder.screenshotLayout.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Same type split as CommentItemBinder, but with one template pair: message_good_sub_empty
        // gets the time and a type label when the title is blank, and message_good_sub gets time,
        // label and title otherwise. Example: type "album" with title "X" formats message_good_sub
        // with the time, the album label and "X". Any other type uses the game label.
        if ("album".equals(item.source.type) || "collection".equals(item.source.type)) {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub_empty, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_album)
                ));
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_album), item.source.title
                ));
            }
        } else if ("watch".equals(item.source.type)) {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub_empty, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_watch)
                ));
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_watch), item.source.title
                ));
            }
        } else {
            if (StringUtils.isBlank(item.source.title)) {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub_empty, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_game)
                ));
            } else {
                holder.subView.setText(ResHelper.formatString(
                        R.string.message_good_sub, item.data.time,
                        ResHelper.getString(R.string.message_good_sub_game), item.source.title
                ));
            }
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示回复">
        holder.contentView.setText(R.string.message_good_content);
        // For screenshots, fmsg is loaded as an image into imageView rather than shown as text.
        // Both branches set the screenshot area and reply view visibility explicitly because rows
        // are recycled.
        if ("screenshot".equals(item.source.type)) {
            // <editor-fold defaultstate="collapsed" desc="显示截图评论">
            holder.screenshotLayout.setVisibility(View.VISIBLE);
            holder.replyView.setVisibility(View.GONE);
            ImageUtils.loadDefaultImage(holder.imageView, item.data.fmsg);
            // </editor-fold>
        } else {
            // <editor-fold defaultstate="collapsed" desc="显示普通评论">
            holder.screenshotLayout.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyView.setText(StringUtils.colorSpan(context,
                    ResHelper.formatString(R.string.message_msg_reply, item.data.fmsg),
                    R.color.message_reply_user, 0, 1));
            // </editor-fold>
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="事件处理">
        holder.itemView.setOnClickListener(v -> openGoodTarget(item, v));
        // </editor-fold>
    }
}
