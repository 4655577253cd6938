/*
 * Binds message board entries: author avatar, name with medal, time, text, and a nested reply list
 * drawn by a MessageReplyAdapter. When a message has more than three replies, only the first three
 * show, and a footer link toggles the full list. The toggle state is kept per message id in
 * expandedReplies, so it survives scrolling and rebinding. Taps on a reply or on the reply icon
 * call OnReplyListener with the ids needed to post a reply.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.MessageInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends SimpleBaseAdapter<MessageInfo> {
    private OnReplyListener replyListener;
    /**
     * Maps a message id to whether its replies are expanded. Entries are added only for messages
     * with more than three replies and are never removed.
     */
    private Map<String, Boolean> expandedReplies = new LinkedHashMap<>();

    public MessageAdapter(Context context, OnReplyListener l) {
        super(context, null);
        replyListener = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_message;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent, SimpleBaseAdapter<MessageInfo>.ViewHolder holder) {
        final MessageInfo message = getItem(pos);
        GBUserAvatarView avatarView;
        GBMedalTitle nameView;
        TextView timeView, commentView;
        ImageView replyIcon;
        LinearListView replyList;

        avatarView = holder.getView(R.id.view_head);
        nameView = holder.getView(R.id.tv_name);
        timeView = holder.getView(R.id.tv_time);
        commentView = holder.getView(R.id.tv_comment);
        replyIcon = holder.getView(R.id.iv_reply);
        replyList = holder.getView(R.id.lv_reply);

        avatarView.setUser(message.getUid(), message.getAvatarDress());
        nameView.setUserNameAndMedalTitle(message.getUserName(), message.getMedal());
        timeView.setText(message.getTime());
        commentView.setText(message.getMsg());

        List<MessageInfo.Reply> replies = message.getReplies();
        // A null or empty reply list hides the nested list entirely.
        if (replies != null && replies.size() > 0) {
            replyList.setVisibility(View.VISIBLE);
            // A fresh reply adapter is made on each bind, and the listeners below capture it, so
            // each row's clicks read this row's own replies.
            final MessageReplyAdapter replyAdapter = new MessageReplyAdapter(context);
            // With 5 replies, the collapsed state shows replies 0 to 2 and a footer. With exactly
            // 3, all three show and there is no footer.
            if (replies.size() > 3) {
                // The entry is seeded as false only when it is absent, so a message the user
                // expanded stays expanded after it is rebound.
                if (!expandedReplies.containsKey(message.getMessageId())) {
                    expandedReplies.put(message.getMessageId(), false);
                }
                final View footer = LayoutInflater.from(context).inflate(R.layout.game_reply_footer, null);
                final TextView expandMore = ButterKnife.findById(footer, R.id.tv_expand_more);
                // This must run after the map entry exists, because updateReplySection unboxes the
                // stored Boolean.
                updateReplySection(message, footer, expandMore, replyAdapter);
                replyList.setFooterView(footer);

                expandMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored state, then refills the adapter and relabels the link
                        // for the new state.
                        boolean expand = expandedReplies.get(message.getMessageId());
                        expandedReplies.put(message.getMessageId(), !expand);
                        updateReplySection(message, footer, expandMore, replyAdapter);
                    }
                });
            } else {
                replyAdapter.replaceItems(replies);
                // Clears any footer left on a recycled row that earlier showed a message with more
                // replies.
                replyList.setFooterView(null);
            }
            replyList.setAdapter(replyAdapter);

            replyList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object adapter, View view, int position) {
                    // The position indexes the reply adapter's current items. When collapsed,
                    // those are only the first three replies, so the position matches the visible
                    // rows.
                    MessageInfo.Reply reply = replyAdapter.getItem(position);
                    if (replyListener != null) {
                        // Replying to a reply passes that reply's author and id. The reply icon
                        // below passes a null replyId to answer the message itself.
                        replyListener.onReply(reply.getUid(), message.getMessageId(), reply.getReplyId());
                    }
                }
            });
        } else {
            replyList.setVisibility(View.GONE);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPersonalHomepage((Activity) context, message.getUid());
            }
        });

        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // The reply icon is hidden on the logged-in user's own messages. It stays visible when
        // nobody is logged in.
        if (userInfo != null && userInfo.getUid().equals(message.getUid())) {
            replyIcon.setVisibility(View.GONE);
        } else {
            replyIcon.setVisibility(View.VISIBLE);
        }
        replyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onReply(message.getUid(), message.getMessageId(), null);
                }
            }
        });

        return convertView;
    }

    /**
     * Expects a message with more than three replies and an existing map entry. Otherwise unboxing
     * or subList(0, 3) throws.
     */
    protected void updateReplySection(MessageInfo message, View footer, TextView expandMore, MessageReplyAdapter adapter) {
        if (expandedReplies.get(message.getMessageId())) {
            expandMore.setText(ResUtils.getString(R.string.comment_reply_back));
            adapter.replaceItems(message.getReplies());
        } else {
            expandMore.setText(ResUtils.getString(R.string.comment_reply_more));
            adapter.replaceItems(message.getReplies().subList(0, 3));
        }
    }

    /**
     * The entry is inserted at the given position in the inherited items list, and then the whole
     * list is refreshed. Expansion state is keyed by message id, so it is not affected when
     * positions shift.
     */
    public void addMessage(int position, MessageInfo message) {
        items.add(position, message);
        notifyDataSetChanged();
    }

    /**
     * Receives the user being answered, the message id, and the reply id, which is null when
     * answering the message directly.
     */
    public interface OnReplyListener {
        void onReply(String toUserId, String messageId, String replyId);
    }
}
