/*
 * Lists topics as rows that show only the topic title, using
 * R.layout.list_item_game_category_record_item. getTopic lets a caller map a clicked position back
 * to its TopicsInfo.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

public class CategoryRecordAdapter extends SimpleBaseAdapter<TopicsInfo> {
    private static final String logTag = CategoryRecordAdapter.class.getSimpleName();

    public CategoryRecordAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_game_category_record_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Reads the inherited items list directly, the same list getTopic reads, so a position
        // outside its range throws.
        TopicsInfo item = items.get(position);
        TextView nameTv = (TextView) holder.findView(R.id.tv_game_category_item_name);
        nameTv.setText(item.getTitle());
        return convertView;
    }

    public TopicsInfo getTopic(int position) {
        return items.get(position);
    }
}
