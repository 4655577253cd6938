/*
 * Renders the tag-choice list, in which a row with a blank tag id is a section header and any
 * other row is a selectable tag. Tag rows show an icon and the tag name, with the first match of
 * the current keyword coloured. Tapping a tag row puts its id and name into a result intent under
 * the keys from ChatGroupChoiceTagFragment, sets RESULT_OK and finishes the hosting Activity, so
 * the adapter must be built with an Activity context.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.ChatGroupChoiceTagFragment;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.StringUtils;

/**
 * 选择标签的适配器
 */
public class ChatGroupTagAdapter extends SimpleBaseAdapter<TagInfo> {
    private static final String logTag = ChatGroupTagAdapter.class.getSimpleName();
    /**
     * Search text to highlight in tag names; when it is null or blank, no highlighting is applied.
     */
    private String keyword;

    public ChatGroupTagAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_group_tag;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TagInfo tag = getItem(position);

        View listHead = holder.getView(R.id.list_head);
        View listItem = holder.getView(R.id.list_item);

        // A blank tag id marks a header row, so only list_head is shown and it holds the tag name.
        if (StringUtils.isBlank(tag.getTagId())) {
            listHead.setVisibility(View.VISIBLE);
            listItem.setVisibility(View.GONE);
            TextView tv_tag_name = (TextView) holder.getView(R.id.tv_tag_name);
            tv_tag_name.setText(tag.getTagName());
            convertView.setClickable(false);
        } else {
            listHead.setVisibility(View.GONE);
            listItem.setVisibility(View.VISIBLE);
            ImageView image_tag_icon = (ImageView) holder.getView(R.id.image_tag_icon);
            if(!StringUtils.isBlank(tag.getIcon())) {
                // When there is an icon URL, icon_chat_group_default is passed as the placeholder;
                // without one, that drawable is set directly so a recycled row drops its old icon.
                ImageLoaderHelper.getInstance().displayWithPlaceholder(context, image_tag_icon, tag.getIcon(), R.drawable.icon_chat_group_default);
            } else {
                image_tag_icon.setImageResource(R.drawable.icon_chat_group_default);
            }
            TextView txt_tag_name = (TextView) holder.getView(R.id.txt_tag_name);
            SpannableStringBuilder style = new SpannableStringBuilder(tag.getTagName());
            // Only the first occurrence is coloured because indexOf gives a single start. For
            // example, the name "Action RPG" with keyword "RPG" gives start 7 and a span from 7 to
            // 10.
            if (!StringUtils.isBlank(keyword) && tag.getTagName().contains(keyword)) {
                int start = tag.getTagName().indexOf(keyword);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chat_group_follow_btn_normal)), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txt_tag_name.setText(style);
            convertView.setClickable(true);
            // The listener is attached on every bind because a recycled view may still hold the
            // listener of another tag.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity dstActivity = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra(ChatGroupChoiceTagFragment.tagIdKey, tag.getTagId());
                    intent.putExtra(ChatGroupChoiceTagFragment.tagNameKey, tag.getTagName());
                    dstActivity.setResult(Activity.RESULT_OK, intent);
                    dstActivity.finish();
                }
            });
        }

        return convertView;
    }

    /**
     * 更新关键字
     *
     * @param keyword 关键字
     */
    public void setKeyword(String keyword) {
        // Only stores the keyword, and rows pick it up on their next bind, so the caller must
        // refresh the list to see the change.
        this.keyword = keyword;
    }
}
