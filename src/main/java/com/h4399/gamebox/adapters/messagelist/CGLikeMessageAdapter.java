/*
 * Renders chat group like notices in the same row layout and with the same tap target as comment
 * notices. Each row shows the sender's nick, the tag name, a relative time, the sender's avatar
 * and the quoted subject. Unlike a comment row, the like icon is shown and the message text is
 * hidden. Tapping a row opens the notice's thread via its tag id and thread id.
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

public class CGLikeMessageAdapter extends ChatGroupMessageAdapter {

    public CGLikeMessageAdapter(Context context) {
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
                // Casting context to Activity means the adapter needs an Activity context for the
                // click to open the thread.
                IntentUtils.openChatGroupThread((Activity) context, notice.getDetail().getTagId(), notice.getDetail().getThreadId(), true);
            }
        });

        ImageView mLike = holder.findView(R.id.iv_like);
        EmojiconTextView mMessage = holder.findView(R.id.tv_message);
        // This is the reverse of a comment row: the icon is visible and no message text is shown.
        mLike.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        GBUserAvatarView mHead = holder.findView(R.id.view_head);
        TextView mSubject = holder.findView(R.id.tv_subject);

        // The avatar is set from the sender's uid alone, with no image URL passed.
        mHead.setUserId(notice.getDetail().getUidFrom());
        mMessage.setVisibility(View.GONE);

        setSubjectText(mSubject, "\"" + notice.getDetail().getSubject() + "\"");

        return convertView;
    }

    private void setSubjectText(TextView mName, String subject) {
        String content = ResUtils.getString(R.string.my_message_subject, subject);
        // Same formatting as the comment rows: the quoted subject goes into the resource string,
        // and the span from index 0 to 2 is coloured.
        mName.setText(StringUtils.createColorSpan(context, content, R.color.font_chat_group_search_thread_num, 0, 2));
    }
}
