/*
 * Opens a playground game from a game id and then closes itself. onCreate reads "key_game_id" and
 * asks the view model for that game's info. A game that loads is opened, and the activity finishes
 * a second later. An empty id or a null result finishes the activity at once. The activity
 * registers on create and unregisters on destroy with the shared activity stack.
 */
package com.h4399.gamebox.module.game.playground.main

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseSupportOActivity
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.tools.HandlerUtil

class GamePlayMiddleActivity : H5BaseSupportOActivity() {
    private fun onGameSelected(gameInfoEntity: SimpleGameInfoEntity?) {
        RouterHelper.Game.openPlaygroundSimpleGame(gameInfoEntity)
        // The finish waits 1000 ms after the game is opened.
        HandlerUtil.postDelayed({ finishActivity() }, 1000)
    }

    private fun finishActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero for both animations turns off the opening transition.
        this.overridePendingTransition(0, 0)
        ActivityStackManager.getInstance().push(this)
        val gameId = intent.getStringExtra("key_game_id")
        val gamePlayTempViewModel: GamePlayTempViewModel = ViewModelProviders.of(this)[GamePlayTempViewModel::class.java]
        // Covers both null and "" ids. Either one ends at finish() without any request.
        if (!TextUtils.isEmpty(gameId)) {
            // Every game info opens the game and schedules another finish; a null one, from a failed
            // request, closes the activity without opening the game.
            gamePlayTempViewModel.loadGameInfo(gameId).observe(this, { gameInfoEntity: SimpleGameInfoEntity? -> if (gameInfoEntity == null) finish() else onGameSelected(gameInfoEntity) })
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Balances the push in onCreate, so the stack does not keep a destroyed activity.
        ActivityStackManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
