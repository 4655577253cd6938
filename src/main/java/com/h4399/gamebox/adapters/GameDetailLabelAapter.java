/*
 * Feeds a grid of game tag labels, one cell per TopicsInfo showing its title. Cells are inflated
 * with a ViewHolder in their tag, and each of the first four freshly inflated cells gets its own
 * background drawable.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

public class GameDetailLabelAapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<TopicsInfo> topics;
    private Context context;

    public GameDetailLabelAapter(Context context, List<TopicsInfo> topics) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so a null list makes getCount throw, and
        // changes to the list appear only after the grid redraws.
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TopicsInfo info = topics.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_game_detail_lable_grid_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Backgrounds are set only when a cell is inflated, keyed by that position: positions
            // 0 to 3 get drawables 1 to 4, and later positions keep the layout's default. A
            // recycled cell keeps the background of the position it was first made for.
            switch (position) {
                case 0:
                    holder.mTagName.setBackgroundResource(R.drawable.bg_game_detail_label_selector_1);
                    break;
                case 1:
                    holder.mTagName.setBackgroundResource(R.drawable.bg_game_detail_label_selector_2);
                    break;
                case 2:
                    holder.mTagName.setBackgroundResource(R.drawable.bg_game_detail_label_selector_3);
                    break;
                case 3:
                    holder.mTagName.setBackgroundResource(R.drawable.bg_game_detail_label_selector_4);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTagName.setText(info.getTitle());
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.tv_game_detail_lable_title)
        TextView mTagName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
