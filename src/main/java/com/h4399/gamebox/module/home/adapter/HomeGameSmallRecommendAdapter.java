/*
 * Binds each GameInfoEntity's title and icon into a list row whose layout comes from getLayoutId.
 * The row views are looked up through the holder vh on every call.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

public class HomeGameSmallRecommendAdapter extends SimpleBaseAdapter<GameInfoEntity> {


    public HomeGameSmallRecommendAdapter(Context context, List<GameInfoEntity> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_game_small_recommend;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder vh) {
        RelativeLayout itemLayout = (RelativeLayout) vh.getView(R.id.layout_game_item);
        TextView gameTitle = (TextView) vh.getView(R.id.tv_game_item_name);
        ImageView gameIcon = (ImageView) vh.getView(R.id.iv_game_item_icon);

        // items is the list kept by the base class, which holds the entries given to the
        // constructor.
        GameInfoEntity gameInfoEntity = items.get(position);
        gameTitle.setText(gameInfoEntity.title);
        // Loads the icon as a square image with a placeholder shown until it arrives.
        ImageUtils.loadSquarePlaceholderImage(gameIcon, gameInfoEntity.icon);
        return convertView;
    }
}
