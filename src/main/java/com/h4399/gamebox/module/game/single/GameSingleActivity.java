/*
 * Shows the shared game room list screen under the single-game route. It sets its own title and
 * builds the list fragment with the argument 2.
 */
package com.h4399.gamebox.module.game.single;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.room.GameRoomListFragment;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 单机游戏界面
 */
@Route(path = "/app/game/single")
public class GameSingleActivity extends H5SingleFragmentActivity {

	private GameRoomListFragment roomListFragment;

	@Override
	protected void parseArguments(Bundle bundle) {
		super.parseArguments(bundle);
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
		this.setTitle(R.string.txt_game_single);
	}

	@Override
	protected Fragment createFragment() {
		// The fragment is kept in a field and also returned to the base activity.
		roomListFragment = GameRoomListFragment.newInstance(2);
		return roomListFragment;
	}

}
