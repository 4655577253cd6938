/*
 * Renders one reply line under a message. The author's name is colored, and when the reply targets
 * another user, that user's name is colored too. The text comes from one of two string resources,
 * chosen by whether the reply names a target.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.MessageInfo;
import com.h4399.gamebox.util.StringUtils;

public class MessageReplyAdapter extends SimpleBaseAdapter<MessageInfo.Reply> {

    public MessageReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_message_reply;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent, SimpleBaseAdapter<MessageInfo.Reply>.ViewHolder holder) {
        MessageInfo.Reply reply = getItem(pos);
        TextView contentView;
        SpannableString span;

        contentView = holder.getView(R.id.tv_reply);

        if (StringUtils.isBlank(reply.getReplyTo())) {
            String text = String.format(context.getString(R.string.personal_message_reply1), reply.getUserName(), reply.getContent());
            span = StringUtils.createColorSpan(context, text, R.color.txt_reply_user, 0, reply.getUserName().length() + 1);
        } else {
            String text = String.format(context.getString(R.string.personal_message_reply), reply.getUserName(),
                    reply.getReplyTo(), reply.getContent());
            span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_reply_user)), 0, reply.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_reply_user)),
                    reply.getUserName().length() + 2, reply.getUserName().length() + 3 + reply.getReplyTo().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(text);
        }

        // The span is set last, so the row always shows the styled text.
        contentView.setText(span);

        return convertView;
    }

}
