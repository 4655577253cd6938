/*
 * Binds the message-category entries, each a MessageItem with an icon, title resource, unread hint
 * and type, into an H5UserCenterItemView row. A row tap first notifies the OnClickListener given
 * at construction. It then opens either the followers screen for type "fans" or the message list
 * for the item's type, and finally records a click statistic. The binder takes no Context and gets
 * context from the views.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.MessageItem;
import com.h4399.gamebox.ui.widget.H5UserCenterItemView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class MessageItemBinder extends ItemViewBinder<MessageItem, MessageItemBinder.ViewHolder> {

    /**
     * Appended to the item title to form the statistics label; set once in the constructor.
     */
    private       String          statisticsSource;
    private final OnClickListener clickListener;

    public MessageItemBinder(String statisticsSource, OnClickListener clickListener) {
        this.statisticsSource = statisticsSource;
        this.clickListener = clickListener;
    }

    /**
     * The listener is called directly, so it must be non-null, and it runs before navigation.
     * Example: title "Comments" with source "_home" produces the label "Comments_home".
     */
    private void onItemClick(MessageItem messageItem, ViewHolder holder, View view){
        clickListener.onMessageClicked(messageItem);
        if ("fans".equals(messageItem.type)) {
            RouterHelper.UserCenter.openFriendChecked(holder.userCenterItemView.getContext(), "fans", true);
        } else {
            RouterHelper.UserCenter.openMessageList(holder.userCenterItemView.getContext(), messageItem.type, messageItem.titleRes);
        }
        StatisticsUtils.trackClick(view.getContext(), "message", ResHelper.getString(messageItem.titleRes) + statisticsSource);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageItem item) {
        holder.userCenterItemView.setItemIcon(item.iconRes);
        holder.userCenterItemView.setItemTitle(ResHelper.getString(item.titleRes));
        holder.userCenterItemView.setMsgNum(item.hint);
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder, v));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater != null && parent != null) {
            View itemView = inflater.inflate(R.layout.user_center_list_item_message, parent, false);
            return new ViewHolder(itemView);
        }
        return null;
    }

    static class ViewHolder extends SimpleViewHolder {

        H5UserCenterItemView userCenterItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            userCenterItemView = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Notified on each row tap, before the binder navigates.
     */
    public interface OnClickListener {
        void onMessageClicked(MessageItem messageItem);
    }

}
