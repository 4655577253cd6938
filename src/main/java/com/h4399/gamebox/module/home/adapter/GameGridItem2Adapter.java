/*
 * Fills one cell of a two-column game grid. For each position it takes the GameInfoEntity from the
 * inherited data list and writes its title, className and icon into the name text, category text
 * and icon image. The base adapter inflates the layout named by getLayoutId and supplies the view
 * holder; this class only looks up the views and fills them.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

public class GameGridItem2Adapter extends SimpleBaseAdapter<GameInfoEntity> {
    public GameGridItem2Adapter(Context context, List<GameInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_grid_item_game_column_2;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView textViewName = holder.findView(R.id.tv_game_item_name);
        TextView textViewCategory = holder.findView(R.id.tv_game_item_category);
        ImageView imgIcon = holder.findView(R.id.iv_game_item_icon);
        // position indexes the base adapter's dataList directly, so it must fall inside that
        // list's range.
        GameInfoEntity gameInfoEntity = this.dataList.get(position);
        textViewName.setText(gameInfoEntity.title);
        textViewCategory.setText(gameInfoEntity.className);
        ImageUtils.loadSquareImage14(imgIcon, gameInfoEntity.icon);
        // All changes were made on views reached through holder, so the same convertView is handed
        // back.
        return convertView;
    }
}
