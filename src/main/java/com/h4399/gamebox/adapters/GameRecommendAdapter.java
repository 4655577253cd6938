/*
 * Shows recommended games on a game detail page as icon-and-title rows from
 * list_item_game_detail_rec. getItemView reads the GameInfo straight from the superclass's items
 * list and fills the holder's icon and name views.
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
 * 游戏详情页推荐游戏适配器
 */
public class GameRecommendAdapter extends SimpleBaseAdapter<GameInfo> {

    public GameRecommendAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_game_detail_rec;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder cache) {
        // Reads items directly instead of through getItem, so position must be inside that list.
        GameInfo game = items.get(position);

        ImageView ivIcon = cache.getView(R.id.iv_gamelist_item_icon);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, ivIcon, game.getIcon(), R.drawable.icon_default);

        TextView tvName = cache.getView(R.id.tv_gamelist_item_name);
        tvName.setText(game.getTitle());

        return convertView;
    }
}
