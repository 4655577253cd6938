/*
 * Screen routed at "/app/game/fight" that shows one game room list fragment under the
 * txt_game_fight title, relying on the base activity to host whatever createFragment returns.
 */
package com.h4399.gamebox.module.game.fight;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.room.GameRoomListFragment;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

@Route(path = "/app/game/fight")
public class GameFightActivity extends H5SingleFragmentActivity {
  private GameRoomListFragment roomListFragment;

  @Override
  protected void parseArguments(Bundle arg) {
    super.parseArguments(arg);

  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.txt_game_fight);
  }

  @Override
  protected Fragment createFragment() {
    // The fragment is kept in a field as well as returned to the base class.
    roomListFragment = GameRoomListFragment.newInstance(1);
    return roomListFragment;
  }
}
