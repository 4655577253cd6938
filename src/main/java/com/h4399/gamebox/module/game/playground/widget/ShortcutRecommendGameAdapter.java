/*
 * List adapter for the recommended games grid in the shortcut exit dialog. SimpleBaseAdapter
 * inflates each row from getItemResource, and getItemView fills that row's icon and title from the
 * GameInfoEntity at the same position.
 */
package com.h4399.gamebox.module.game.playground.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

/**
 * 快捷菜单 小系统提示弹窗推荐游戏列表适配器
 */

public class ShortcutRecommendGameAdapter extends SimpleBaseAdapter<GameInfoEntity> {

  public ShortcutRecommendGameAdapter(Context context,
      List<GameInfoEntity> dataList) {
    super(context, dataList);
  }

  @Override
  public int getItemResource() {
    return R.layout.list_item_shortcut_recommend_game;
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent,
      SimpleBaseAdapter<GameInfoEntity>.ViewHolder holder) {
    // position indexes the adapter's items list, so it must be within the list passed to the
    // constructor.
    final GameInfoEntity item = items.get(position);

    // 图标
    ImageView imageView_icon = (ImageView) holder
        .getView(R.id.iv_game_list_item_icon);
    // icon_placeholder_square is passed along with the game's icon URL as the fallback image for
    // this row.
    ImageLoaderManager.getInstance()
        .displayUrlPlain(imageView_icon, item.icon, R.drawable.icon_placeholder_square);

    // 名称
    TextView textView_name = (TextView) holder
        .getView(R.id.tv_game_list_item_name);
    textView_name.setText(item.title);

    return convertView;
  }

}
