/*
 * Renders chat group system notices in the shared notice row, with the message text shown and the
 * like icon hidden. Two notice types are handled. Type "189" hides the subject line, puts the
 * thread subject inside a fixed sentence, and disables the row. Type "1810" shows the quoted
 * subject and puts the reply content inside a fixed sentence. setMessageText colours only the
 * inserted part of each sentence.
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
import com.rockerhieu.emojicon.EmojiconTextView;

public class CGSystemMessageAdapter extends ChatGroupMessageAdapter {

    public CGSystemMessageAdapter(Context context) {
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
                IntentUtils.openChatGroupThread((Activity) context, notice.getDetail().getTagId(), notice.getDetail().getThreadId(), true);
            }
        });

        ImageView mLike = holder.findView(R.id.iv_like);
        EmojiconTextView mMessage = holder.findView(R.id.tv_message);
        mLike.setVisibility(View.GONE);
        mMessage.setVisibility(View.VISIBLE);
        TextView mSubject = holder.findView(R.id.tv_subject);
        // The row is re-enabled first because a recycled view may come from a "189" row, which
        // disables itself. Clickable comes back on its own, because the setOnClickListener call
        // above marks the view clickable again on every bind.
        convertView.setEnabled(true);

        // Any other notice type sets neither the subject nor the message, so those views keep
        // whatever a recycled row last showed.
        if (notice.getNoticeType().equals("189")) {
            mSubject.setVisibility(View.GONE);
            setMessageText(mMessage, "您发表的话题 \"", notice.getDetail().getSubject(), "\" 已被删除");
            convertView.setClickable(false);
            // A disabled view does not deliver clicks, so the listener set above cannot open the
            // thread for this row.
            convertView.setEnabled(false);
        } else if (notice.getNoticeType().equals("1810")){
            mSubject.setVisibility(View.VISIBLE);
            setSubjectText(mSubject, "\"" + notice.getDetail().getSubject() + "\"");
            setMessageText(mMessage, "你的回复 \"", notice.getDetail().getContent(), "\" 已被删除");
        }

        return convertView;
    }

    private void setMessageText(EmojiconTextView mMessage, String begin, String middle, String end) {
        // The coloured range covers exactly the inserted middle part. For example, begin "ab" and
        // middle "xyz" colour indices 2 to 5 of "abxyz" plus the end text.
        mMessage.setText(StringUtils.createColorSpan(context, begin + middle + end , R.color.my_message_subject, begin.length(), begin.length() + middle.length()));
    }

    private void setSubjectText(TextView mName, String subject) {
        String content = ResUtils.getString(R.string.my_message_subject, subject);
        mName.setText(StringUtils.createColorSpan(context, content, R.color.font_chat_group_search_thread_num, 0, 2));
    }
}
