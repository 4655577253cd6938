/*
 * Shows visited topics as titles in a grid. The base adapter inflates the layout named by
 * getLayoutId and passes a holder for view lookups; getItemView only fills in the title text.
 * getTopic reads a topic at a position from the same data list.
 */
package com.h4399.gamebox.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class CategoryHistoryAdapter extends SimpleBaseAdapter<TopicEntity> {
    public CategoryHistoryAdapter(Context context) {
        // Starts with no data; the topics arrive later through setData.
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_list_item_game_history_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TopicEntity topic = dataList.get(position);

        TextView titleView = holder.getView(R.id.tv_game_category_item_name);
        titleView.setText(topic.title);
        return convertView;
    }

    public TopicEntity getTopic(int position) {
        return dataList.get(position);
    }
}
