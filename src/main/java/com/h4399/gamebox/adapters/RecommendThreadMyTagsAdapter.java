/*
 * Lists tags with only each tag's name shown, using the list_item_recommend_thread_my_tags row
 * layout. No click handling is set here, so taps are left to the list's own item listener or its
 * owner.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;

/**
 * 用户版块列表的 Adapter
 */
public class RecommendThreadMyTagsAdapter extends SimpleBaseAdapter<TagInfo> {

    private static final String logTag = RecommendThreadMyTagsAdapter.class.getSimpleName();

    public RecommendThreadMyTagsAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_recommend_thread_my_tags;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TagInfo info = getItem(position);
        TextView tagName = holder.getView(R.id.tv_tag_name);
        tagName.setText(info.getTagName());
        return convertView;
    }
}
