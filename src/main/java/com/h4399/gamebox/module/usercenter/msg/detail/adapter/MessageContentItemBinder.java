/*
 * Binds one message entry of a multi-type RecyclerView list to the message content row. The row
 * shows the poster's avatar and titled name, both of which open that user's center on tap, plus
 * the time, an optional location and the text. Taps on the whole row and on the report view go
 * through two private handlers to the MessageListener given at construction. That listener may be
 * null, and then taps do nothing.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.module.usercenter.msg.detail.listener.MessageListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class MessageContentItemBinder extends ItemViewBinder<MessageInfoEntity, SimpleViewHolder> {
    /**
     * Receives row and report taps. It is checked for null on every tap, so a binder built with
     * null simply ignores them.
     */
    private MessageListener listener;

    public MessageContentItemBinder(MessageListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself once the holder is
        // returned.
        View view = inflater.inflate(R.layout.user_center_list_item_message_content, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final MessageInfoEntity item) {
        H5UserAvatarView messageAvatar = holder.getView(R.id.widget_message_head);
        H5MedalTitleItem messageTitle = holder.getView(R.id.widget_medal_title);
        TextView messageTime = holder.getView(R.id.tv_message_time);
        TextView messageLocation = holder.getView(R.id.tv_message_location);
        TextView messageContent = holder.getView(R.id.tv_message_content);
        TextView report = holder.getView(R.id.tv_report);

        messageAvatar.setUserAndDress(item.userId, item.avatarDress);
        H5ViewClickUtils.bindUserCenterClick(messageAvatar, item.userId);
        messageTitle.setTitles(item.userName, item.medalTitle);
        messageTitle.setHonorTitle(item.honor);
        messageTitle.setUserId(item.userId);
        H5ViewClickUtils.bindUserCenterClick(messageTitle, item.userId);
        messageTime.setText(item.time);
        // The location is shown only when it is non-null and non-empty, and set GONE otherwise.
        // Both branches are needed because a recycled holder may still show the previous item's
        // location.
        if (!TextUtils.isEmpty(item.location)) {
            messageLocation.setText(item.location);
            messageLocation.setVisibility(View.VISIBLE);
        } else {
            messageLocation.setVisibility(View.GONE);
        }
        messageContent.setText(item.content);
        // Listeners are set again on each bind so the lambdas capture the item now shown, not one
        // from an earlier use of this recycled view.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
        report.setOnClickListener(view -> onReportClick(item, view));
    }

    private void onItemClick(MessageInfoEntity item, View view) {
        if (listener != null) {
            listener.onMessageItemClick(item);
        }
    }

    private void onReportClick(MessageInfoEntity item, View view) {
        if (listener != null) {
            listener.onMessageReportClick(item);
        }
    }

}
