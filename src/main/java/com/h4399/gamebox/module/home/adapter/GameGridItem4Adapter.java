/*
 * Fills one cell of a four-column game grid with a game's title, icon and an optional corner
 * label. For each position it reads the GameInfoEntity from the inherited data list. It then lets
 * GameIconLabelUtils decide the label from the entity's iconLabel and expiry state before loading
 * the icon. Layout inflation and view lookup come from the base adapter.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

import java.util.List;

public class GameGridItem4Adapter extends SimpleBaseAdapter<GameInfoEntity> {
    public GameGridItem4Adapter(Context context, List<GameInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_grid_item_game_column_4;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView textViewName = holder.findView(R.id.tv_game_item_name);
        GameInfoEntity gameInfoEntity = this.dataList.get(position);
        textViewName.setText(gameInfoEntity.title);

        // The icon and the label are separate views: the label is applied to the iv_label
        // ImageView, not to the LabelImageView that shows the icon.
        LabelImageView imgIcon = holder.findView(R.id.iv_game_item_icon);
        ImageView labelView = holder.findView(R.id.iv_label);
        // The label is recomputed on every bind, so a recycled cell never keeps the previous
        // game's label.
        GameIconLabelUtils.applyIconLabel(gameInfoEntity.iconLabel, gameInfoEntity.hasExpire(), labelView);
        ImageUtils.loadSquareImage14(imgIcon, gameInfoEntity.icon);
        return convertView;
    }
}
