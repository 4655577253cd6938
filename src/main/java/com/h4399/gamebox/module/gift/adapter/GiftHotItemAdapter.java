/*
 * Adapter for the grid of hot gifts: for each position it fills the view built from getLayoutId
 * with the game's icon, name and gift total. GiftHotItemBinder creates it on each bind, attaches
 * it to a GridLayout and passes it the row's gift list.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * 热门礼包列表
 *
 */
public class GiftHotItemAdapter extends SimpleBaseAdapter<GiftSimpleEntity> {

    public GiftHotItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_gift_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<GiftSimpleEntity>.ViewHolder holder) {
        GiftSimpleEntity game = getItem(position);

        ImageView ivGameIcon = holder.findView(R.id.iv_game_icon);
        TextView tvGameName = holder.findView(R.id.tv_game_name);
        TextView tvGiftCount = holder.findView(R.id.tv_count);

        ImageUtils.loadSquareImage14(ivGameIcon, game.gameIcon);
        tvGameName.setText(game.gameName);
        // The total is shown as a plain number, so a giftTotal of 12 displays as "12".
        tvGiftCount.setText(String.valueOf(game.giftTotal));

        return convertView;
    }
}
