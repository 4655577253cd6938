/*
 * Short-lived activity that reads a game id from the intent, loads the game's summary through
 * GamePlayTempViewModel, then opens the playground as a normal launch and closes itself. It
 * registers with ActivityStackManager on create and removes itself on destroy, so the manager's
 * count includes it only while it lives. With an empty id no request is made and nothing further
 * happens.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseSupportOActivity;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.tools.HandlerUtil;

public class GamePlayJumpActivity extends H5BaseSupportOActivity {
    GamePlayTempViewModel viewModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);

        String gameId = getIntent().getStringExtra("key_game_id");

        // The ViewModel is scoped to this activity, so the loaded LiveData survives a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(GamePlayTempViewModel.class);
        if (!TextUtils.isEmpty(gameId)) {
            viewModel.loadGameInfo(gameId).observe(this, new Observer<SimpleGameInfoEntity>() {
                @Override
                public void onChanged(@Nullable final SimpleGameInfoEntity entity) {
                    // A null entity means the request failed: the activity closes without opening
                    // the playground.
                    if (entity == null) {
                        finish();
                        return;
                    }
                    // Waits 1000 ms before routing, then a further 600 ms before finishing, so the
                    // playground is opened while this activity is still alive.
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_game_info", entity);
                            // false marks a normal launch; GamePlaygroundActivity reads key_flag
                            // into isShortcut, which decides how the back button behaves there.
                            bundle.putBoolean("key_flag", false);
                            RouterHelper.Game.openPlaygroundActivity(bundle);

                            HandlerUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 600);

                        }
                    }, 1000);

                }
            });
        }
    }



    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
