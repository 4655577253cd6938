/*
 * Shows recommended games as rows of icon and title using list_item_web_game_recomd. getItemView
 * fills the holder's two views from the GameInfo at that position and returns the row unchanged.
 * The constructor passes null as the superclass's second argument.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 推荐游戏适配器
 */
public class GameRecomdAdapter extends SimpleBaseAdapter<GameInfo> {

    public GameRecomdAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_web_game_recomd;
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup parent, ViewHolder holder) {
        GameInfo item = getItem(i);

        ImageView ivIcon = holder.getView(R.id.iv_gamelist_item_icon);
        TextView tvName = holder.getView(R.id.tv_gamelist_item_name);

        // icon_default is passed as the placeholder while the icon loads.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, ivIcon, item.getIcon(), R.drawable.icon_default);
        tvName.setText(item.getTitle());

        return convertView;
    }
}
