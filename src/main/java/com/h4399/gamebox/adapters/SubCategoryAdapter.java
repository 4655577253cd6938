package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

/**
 * 分类下的专题: one title a cell of the category's topic grid.
 */
public class SubCategoryAdapter extends SimpleBaseAdapter<TopicsInfo> {

    public SubCategoryAdapter(Context context, List<TopicsInfo> topics) {
        super(context, topics);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_item_sub_category;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ((TextView) holder.findView(R.id.sub_category_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
