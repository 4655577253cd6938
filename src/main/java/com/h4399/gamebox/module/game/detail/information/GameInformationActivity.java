/*
 * Hosts the game-information screen reached by its route path. It reads the game id and title from
 * the launch extras, puts the title into a formatted toolbar title, and creates a
 * GameInformationFragment for that id as its single content fragment.
 */
package com.h4399.gamebox.module.game.detail.information;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 游戏资讯
 */
@Route(path = "/app/game/detail/information")
public class GameInformationActivity extends H5SingleFragmentActivity {

  private String gameId;

  private String title;

  @Override
  protected void parseArguments(Bundle extras) {
    super.parseArguments(extras);
    gameId = extras.getString("key_game_id");
    title = extras.getString("key_title");
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(String.format(ResHelper.getString(R.string.txt_game_information_title), title));
  }

  @Override
  protected Fragment createFragment() {
    // Only gameId is passed on, as the fragment's sole argument; the title stays with this
    // activity.
    return GameInformationFragment.newInstance(gameId);
  }
}
