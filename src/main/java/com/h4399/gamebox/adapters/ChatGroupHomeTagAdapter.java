/*
 * Binds one row of the chat group home tag list from a TagInfo, filling the icon, name, member
 * count and thread count, and makes the whole row open that tag's page. getLayoutId names the row
 * layout. getItemView reads child views through the holder passed in and returns the same
 * convertView.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.ui.ChatGroupTagActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;

/**
 * 聊吧首页标签列表的adapter
 */
public class ChatGroupHomeTagAdapter extends SimpleBaseAdapter<TagInfo> {
    private static final String TAG = ChatGroupHomeTagAdapter.class.getSimpleName();

    public ChatGroupHomeTagAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_group_home_tag;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // The TagInfo for this position supplies every value shown below and the tag id used on
        // click.
        final TagInfo tag=getItem(position);
        ImageView cateTagIcon = (ImageView) holder.getView(R.id.iv_tag_img);//标签图片
        TextView tagNameView = (TextView) holder.getView(R.id.tv_tag_name);//标签名称
        TextView followCountView = (TextView) holder.getView(R.id.tv_follow_count);//关注人数
        TextView threadCountView = (TextView) holder.getView(R.id.tv_thread_count);//帖子数量
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, cateTagIcon, tag.getIcon(),
               R.drawable.icon_chat_group_default);
        tagNameView.setText(tag.getTagName());
        followCountView.setText(tag.getNumMember());
        threadCountView.setText(tag.getNumThreadTotal());

        // The listener is replaced on each bind, so a reused row opens the tag it currently shows;
        // the Activity cast needs an Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onChatbarTagsAccess(context, tag.getTagName(), 0);
                IntentUtils.startClassWithChatGroupTag((Activity) context, ChatGroupTagActivity.class, tag.getTagId());
            }
        });

        return convertView;
    }
}
