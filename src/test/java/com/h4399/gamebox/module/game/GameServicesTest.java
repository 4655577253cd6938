package com.h4399.gamebox.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game services of module-a, reached through ARouter as their callers reach them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** The game list service lists the server's games of the given ids. */
    @Test
    public void gameListService() {
        GameListProvider provider = (GameListProvider) ARouter.getInstance().build("/game/list/service").navigation();
        List<GameInfoEntity> games = provider.getGamesByIds("2").blockingGet().dataList;
        assertFalse(games.isEmpty());
        assertEquals("Road Racer", games.get(0).title);
    }

    /** The play-info service gives one game's play info. */
    @Test
    public void gamePlayService() {
        GamePlayProvider provider = (GamePlayProvider) ARouter.getInstance().build("/game/play/service").navigation();
        assertEquals("Road Racer", provider.getGamePlayInfo("2").blockingGet().title);
    }
}
