/*
 * Reuses the standard game-list row and restyles its play button into an add button. The add
 * button opens the trend publish screen for that game, passing the game's icon and id, from the
 * activity given at construction.
 */
package com.h4399.gamebox.module.interaction.search.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;

public class TrendGameListItemBinder extends GameListItemBinder {

  private Activity activity;

  public TrendGameListItemBinder(Activity activity) {
    this.activity = activity;
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity item) {
    // The parent binds the row first. The button settings below run after it, so they are the last
    // ones applied to that button.
    super.onBindViewHolder(holder, item);
    TintButton playView = holder.getView(R.id.btn_game_item_play);
    // The width is 65dp converted to pixels for the device density.
    playView.getLayoutParams().width = ScreenUtils.dip2px(playView.getContext(), 65f);
    playView.setText(ResHelper.getString(R.string.txt_trend_game_add));
    playView.setTextColor(ResHelper.getColor(R.color.font_main_green));
    playView.setBackgroundResource(R.drawable.bg_trend_game_add);
    playView.setOnClickListener(v -> onAddClick(item, v));
  }

  private void onAddClick(GameInfoEntity item, View view) {
    RouterHelper.Interaction.openTrendPublish(activity, item.icon, item.gameId);
  }
}
