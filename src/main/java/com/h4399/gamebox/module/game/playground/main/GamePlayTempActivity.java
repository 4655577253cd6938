/*
 * Does the same job as GamePlayJumpActivity for launches marked as shortcuts. It applies hostTheme
 * and loads the game only when the intent carries a non-empty key_game_id and key_flag set to
 * true. Once the summary arrives it opens the playground with key_flag true and finishes a second
 * later, and a failed load finishes it at once. Without a true flag no request is made.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseSupportOActivity;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.tools.HandlerUtil;

public class GamePlayTempActivity extends H5BaseSupportOActivity {
    GamePlayTempViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);

        setTheme(R.style.hostTheme);
        String gameId = getIntent().getStringExtra("key_game_id");
        // Defaults to false, so an intent without key_flag never triggers loading.
        boolean flag = getIntent().getBooleanExtra("key_flag", false);

        viewModel = ViewModelProviders.of(this).get(GamePlayTempViewModel.class);
        if (!TextUtils.isEmpty(gameId) && flag) {
            viewModel.loadGameInfo(gameId).observe(this, new Observer<SimpleGameInfoEntity>() {
                @Override
                public void onChanged(@Nullable final SimpleGameInfoEntity entity) {
                    // A null entity means the request failed: the activity closes without opening
                    // the playground.
                    if (entity == null) {
                        finish();
                        return;
                    }
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_game_info", entity);
                            // true makes GamePlaygroundActivity treat the session as a shortcut
                            // launch: back opens ShortcutExitDialog, and a recommendation list is
                            // requested for it.
                            bundle.putBoolean("key_flag", true);
                            RouterHelper.Game.openPlaygroundActivity(bundle);
                            // Finishing is delayed 1000 ms after routing, 400 ms longer than in
                            // GamePlayJumpActivity.
                            HandlerUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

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
