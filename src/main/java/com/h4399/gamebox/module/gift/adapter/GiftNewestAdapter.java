/*
 * Adapter for the grid of newest gifts, filling each cell with a game's icon, name, total gift
 * count and daily gift count. GiftNewestItemBinder creates it on each bind and hands it the row's
 * gift list.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 最新礼包列表
 *
 */
public class GiftNewestAdapter extends SimpleBaseAdapter<GiftSimpleEntity> {

    public GiftNewestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_list_item_daily;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<GiftSimpleEntity>.ViewHolder holder) {
        ImageView ivIcon = holder.findView(R.id.iv_icon);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvTotal = holder.findView(R.id.tv_total);
        TextView tvDaily = holder.findView(R.id.tv_daily);

        GiftSimpleEntity giftSimpleEntity = getItem(position);

        ImageUtils.loadSquareImage14(ivIcon, giftSimpleEntity.gameIcon);
        tvName.setText(giftSimpleEntity.gameName);
        // Each count is put into a format string resource, and the result is parsed as HTML so any
        // markup in the resource becomes styled text; for example, a giftTotal of 5 replaces the
        // placeholder before parsing.
        tvTotal.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_daily_total), giftSimpleEntity.giftTotal)));
        tvDaily.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_daily_count), giftSimpleEntity.giftDayTotal)));

        return convertView;
    }
}
