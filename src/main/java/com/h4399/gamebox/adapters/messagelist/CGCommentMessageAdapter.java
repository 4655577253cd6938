/*
 * Renders chat group comment notices in the shared notice row. Each row shows the sender's nick,
 * the tag name, a relative time, the sender's avatar, the comment text cut to 50 characters, and
 * the quoted subject with a coloured span at its start. Tapping a row opens the thread named by
 * the notice's tag id and thread id. Because the layout holds both a like icon and a message view,
 * each bind sets which of the two is visible.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class CGCommentMessageAdapter extends ChatGroupMessageAdapter{

    public CGCommentMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final NoticeInfo notice = getItem(position);

        TextView mUserName = holder.findView(R.id.tv_user_name);
        TextView mTagName = holder.findView(R.id.tv_tag_name);
        TextView mTime = holder.findView(R.id.tv_time);

        mUserName.setText(notice.getDetail().getFromNick());
        mTagName.setText(notice.getDetail().getTagName());
        mTime.setText(StringUtils.formatRecentTime(notice.getDateline()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Context is cast to Activity here, so the adapter must be built with an Activity
                // context for row taps to work.
                IntentUtils.openChatGroupThread((Activity) context, notice.getDetail().getTagId(), notice.getDetail().getThreadId(), true);
            }
        });

        ImageView mLike = holder.findView(R.id.iv_like);
        EmojiconTextView mMessage = holder.findView(R.id.tv_message);
        // Comment rows show the message text and hide the like icon.
        mLike.setVisibility(View.GONE);
        mMessage.setVisibility(View.VISIBLE);
        GBUserAvatarView mHead = holder.findView(R.id.view_head);
        TextView mSubject = holder.findView(R.id.tv_subject);

        mHead.setUserId(notice.getDetail().getUidFrom());
        String message = notice.getDetail().getContent();
        // A 60-character comment shows its first 50 characters followed by "...", while a comment
        // of exactly 50 characters is shown whole.
        mMessage.setText(message.length() > 50 ? message.substring(0, 50) + "..." : message);

        // The subject is wrapped in literal double quotes before it is formatted into the subject
        // resource string.
        setSubjectText(mSubject, "\"" + notice.getDetail().getSubject() + "\"");

        return convertView;
    }

    private void setSubjectText(TextView mName, String subject) {
        String content = ResUtils.getString(R.string.my_message_subject, subject);
        // Formats the quoted subject into the resource string, then colours the span from index 0
        // to 2 with the thread-number colour.
        mName.setText(StringUtils.createColorSpan(context, content, R.color.font_chat_group_search_thread_num, 0, 2));
    }
}
