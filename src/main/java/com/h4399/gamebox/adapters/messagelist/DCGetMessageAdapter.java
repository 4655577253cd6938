/*
 * Binds received-message records to rows showing the sender's avatar, name, time and message text,
 * plus an optional reply line. Tapping the avatar opens the sender's homepage. Tapping the row
 * opens whatever the message targets, chosen by the target's type at the moment of the tap. Unlike
 * the comment and like adapters there is no anonymous case: every row loads the avatar from the
 * sender's uid.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.MessageInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

public class DCGetMessageAdapter extends SimpleBaseAdapter<MessageInfo> {

    public DCGetMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_get_message;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<MessageInfo>.ViewHolder holder) {
        final MessageInfo messageInfo = getItem(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);

        ImageLoaderHelper.getInstance().displayCircle(context, ivHead, CommonUtils.getMiddleImageUrl(messageInfo.getUid()), R.drawable.icon_personal_center_head);

        tvName.setText(messageInfo.getNickname());
        tvTime.setText(messageInfo.getTime());
        tvContent.setText(messageInfo.getContent());

        // An empty reply hides the line. Otherwise the reply is formatted and passed to
        // createColorSpan with fixed bounds 0 and 2, a two-character span at the start whatever
        // the reply's length.
        if (StringUtils.isEmpty(messageInfo.getReply())) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            String str = String.format(ResUtils.getString(R.string.dynamic_message_get_message_reply), messageInfo.getReply());
            tvReply.setText(StringUtils.createColorSpan(context, str, R.color.font_chat_group_search_thread_num, 0, 2));
        }

        // A fresh listener is set on every bind, so a reused row always opens the current sender's
        // page.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPersonalHomepage((Activity) context, messageInfo.getUid());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read when the row is tapped, not when it is bound. Types other
                // than the four cases do nothing, and "uid" opens the target's homepage with tag
                // 2, not the sender's.
                switch (messageInfo.getTarget().getType()) {
                    case "uid":
                        IntentUtils.openPersonalHomepageWithTag((Activity) context, messageInfo.getTarget().getId(), 2);
                        break;
                    case "game":
                        IntentUtils.openGameDetailWithComment((Activity) context, messageInfo.getTarget().getId(), 1, 0, 0, null);
                        break;
                    case "album":
                        IntentUtils.openAlbumDetail((Activity) context, messageInfo.getTarget().getId());
                        break;
                    case "collection":
                        // Same bundle layout as the collection case in the comment and like
                        // adapters, built from the target instead of a source.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_activity_id", messageInfo.getTarget().getId());
                        bundle.putString("extra_activity_title", messageInfo.getTarget().getTitle());
                        bundle.putString("extra_activity_name", ((Activity) context).getLocalClassName());
                        IntentUtils.openActivityDetail((Activity) context, bundle);
                        break;
                }
            }
        });

        return convertView;
    }

}
