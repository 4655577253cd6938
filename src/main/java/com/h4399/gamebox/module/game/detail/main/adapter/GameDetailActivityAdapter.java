package com.h4399.gamebox.module.game.detail.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * Description: 游戏详情页的活动信息Adapter
 */
public class GameDetailActivityAdapter extends BaseAdapter {
    private final List<ActivityEntity> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public GameDetailActivityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ActivityEntity> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ActivityEntity getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.game_detail_list_item_activity, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_game_detail_activity);
        title.setText(getItem(index).title);
        return convertView;
    }
}
