package com.h4399.gamebox.module.game.detail.introduction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * The games recommended beside a game on its intro tab: icon and name.
 */
public class GameRecommendAdapter extends SimpleBaseAdapter<GameInfoEntity> {

    public GameRecommendAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_detail_grid_item_recommend;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GameInfoEntity game = dataList.get(position);
        ImageView icon = holder.getView(R.id.iv_game_icon);
        ImageLoaderManager.getInstance().displayUrlDefault(icon, game.icon);
        TextView name = holder.getView(R.id.tv_game_name);
        name.setText(game.title);
        return convertView;
    }
}
