/*
 * Supplies the rows of a list of hot search topics. It names the row layout and then writes each
 * topic's title into that row's title view.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class SearchHotTagAdapter extends SimpleBaseAdapter<TopicEntity> {

    public SearchHotTagAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.list_item_search_hot_tag;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
        SimpleBaseAdapter<TopicEntity>.ViewHolder holder) {
        TextView mTitle = (TextView) holder.getView(R.id.tv_title);
        TopicEntity item = getItem(position);
        // Only the title is read; no other topic field is shown.
        mTitle.setText(item.title);
        return convertView;
    }
}
