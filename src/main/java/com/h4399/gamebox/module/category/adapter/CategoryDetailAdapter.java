/*
 * Feeds a list widget with topic titles and marks one row as selected. getView reuses rows through
 * a ViewHolder kept in the view's tag, sets the title, and shows the selection marker only on the
 * row whose position equals selectedIndex. setSelectedIndex changes that position and asks the
 * list to redraw, so the marker moves.
 */
package com.h4399.gamebox.module.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.category.TopicEntity;

import java.util.List;

public class CategoryDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TopicEntity> topics;
    /**
     * Starts at 0, so the first topic shows as selected until setSelectedIndex is called; an index
     * that matches no position leaves every row unmarked.
     */
    private int selectedIndex = 0;

    public CategoryDetailAdapter(Context context, List<TopicEntity> topics) {
        inflater = LayoutInflater.from(context);
        // The caller's list is stored as given, and getCount and getView read from it on every
        // call.
        this.topics = topics;
    }

    @Override
    public TopicEntity getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; storing the holder in the tag
        // lets later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_list_item_game_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicEntity topic = topics.get(position);
        holder.titleView.setText(topic.title);
        // Both the selected state and the marker visibility are set on every bind, because a
        // recycled view may still carry the state of another position.
        holder.titleView.setSelected(selectedIndex == position);
        holder.selectView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged makes the list call getView again, so the old and new selected rows
        // are redrawn.
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView titleView;
        View selectView;

        public ViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_game_category_item_name);
            selectView = view.findViewById(R.id.view_select);
        }

    }
}
