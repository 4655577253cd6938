/*
 * Binds one reply in a message detail list, with the same avatar, title, time and location
 * handling as a message row. Its text can also carry a prefix naming the user being replied to.
 * The full text and the prefix are passed to H5ViewClickUtils.setCommentSpans for the content
 * view. Row and report taps go to the ReplyListener given at construction, which may be null.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.module.usercenter.msg.detail.listener.ReplyListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

import java.util.ArrayList;

/**
 * <p>回复消息
 */
public class MessageReplyItemBinder extends ItemViewBinder<ReplyInfoEntity, SimpleViewHolder> {
    /**
     * May be null; each tap handler checks it before calling.
     */
    private ReplyListener listener;

    public MessageReplyItemBinder(ReplyListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_center_list_item_reply_content, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final ReplyInfoEntity item) {
        H5UserAvatarView messageAvatar = holder.getView(R.id.widget_message_head);
        H5MedalTitleItem messageTitle = holder.getView(R.id.widget_medal_title);
        TextView messageTime = holder.getView(R.id.tv_message_time);
        TextView messageLocation = holder.getView(R.id.tv_message_location);
        EmojiTextView messageContent = holder.getView(R.id.tv_message_content);
        TextView report = holder.getView(R.id.tv_report);

        messageAvatar.setUserAndDress(item.userId, item.avatarDress);
        H5ViewClickUtils.bindUserCenterClick(messageAvatar, item.userId);
        messageTitle.setTitles(item.userName, item.medalTitle);
        messageTitle.setHonorTitle(item.honor);
        messageTitle.setUserId(item.userId);
        H5ViewClickUtils.bindUserCenterClick(messageTitle, item.userId);
        messageTime.setText(item.time);
        // Set to GONE for an empty or null location so a recycled row never keeps an earlier
        // reply's location.
        if (!TextUtils.isEmpty(item.location)) {
            messageLocation.setText(item.location);
            messageLocation.setVisibility(View.VISIBLE);
        } else {
            messageLocation.setVisibility(View.GONE);
        }
        messageContent.setText(item.content);
        // Stays empty; no mentioned users are collected before the span call.
        ArrayList<UserInfo> users = new ArrayList<>();
        StringBuilder prefixBuilder = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        // A non-blank toUserId marks a reply to someone. The prefix becomes " 回复 " plus
        // toUserName, which is skipped when blank, followed by " : ". For toUserName "X" and
        // content "hi", the text is " 回复 X : hi" with prefix " 回复 X : ". With a blank name the
        // text is " : hi".
        if (!StringUtils.isBlank(item.toUserId)) {
            if (!StringUtils.isBlank(item.toUserName)) {
                prefixBuilder.append(" 回复 ");
                prefixBuilder.append(item.toUserName);
            }
            prefixBuilder.append(" : ");
            builder.append(prefixBuilder.toString());
            builder.append(item.content);
        } else {
            builder.append(prefixBuilder.toString());
            builder.append(item.content.trim());
        }
        // The prefix is passed together with the full text that begins with it, and both come from
        // the same builders. Changing the prefix format therefore changes both values at once.
        H5ViewClickUtils.setCommentSpans(messageContent, builder.toString(), users, prefixBuilder.toString(), false, true);
        // Set again on each bind so the lambdas hold the reply currently shown.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
        report.setOnClickListener(view -> onReportClick(item, view));
    }

    private void onItemClick(ReplyInfoEntity item, View view) {
        if (listener != null) {
            listener.onReplyItemClick(item);
        }
    }

    private void onReportClick(ReplyInfoEntity item, View view) {
        if (listener != null) {
            listener.onReplyReportClick(item);
        }
    }


}
