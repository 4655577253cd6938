/*
 * A paged list fragment that shows one game's articles. newInstance stores the game id in the
 * arguments, handleArguments reads it back, and initPageStatus hands it to the view model before
 * starting the first load. Each WebGameArticleEntity row is drawn by a GameInformationItemBinder
 * registered on the shared multi-type adapter.
 */
package com.h4399.gamebox.module.game.detail.information;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.module.game.detail.information.adapter.GameInformationItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 游戏资讯
 */
public class GameInformationFragment extends
    BasePageListFragment<GameInformationViewModel, WebGameArticleEntity> {

  private String gameId;

  public static GameInformationFragment newInstance(String gameId) {
    GameInformationFragment fragment = new GameInformationFragment();
    Bundle args = new Bundle();
    // This key must match the one handleArguments reads, or gameId stays null and every page is
    // requested without an id.
    args.putString("key_game_id", gameId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // The id must reach the view model before reloadData, because every page request sends it.
    viewModel.setGameId(gameId);
    viewModel.reloadData();
  }

  @Override
  protected void handleArguments(Bundle args) {
    super.handleArguments(args);
    this.gameId = args.getString("key_game_id");
  }

  @Override
  protected RecyclerView.Adapter createAdapter(final MultiTypeAdapter adapter) {
    adapter.register(WebGameArticleEntity.class, new GameInformationItemBinder());
    return adapter;
  }
}
