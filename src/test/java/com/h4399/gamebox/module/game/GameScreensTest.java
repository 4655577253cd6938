package com.h4399.gamebox.module.game;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Game list screens of module-a, opened by their ARouter paths as the app's callers open them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    private static boolean shows(Activity activity, String... texts) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        boolean ok = ModuleJobs.waitFor(() -> GameTabsTest.texts(root).containsAll(Arrays.asList(texts)));
        return ok;
    }

    /** MODA-66: the ranking page opens at the asked tab and lists the server's games. */
    @Test
    public void gameRankingPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_position", 1);
        Activity activity = ModuleJobs.open("/app/game/ranking", extras);
        assertTrue(shows(activity, "Block Stacker", "Road Racer"));
    }

    /** MODA-74: the newest web games list. */
    @Test
    public void newestWebGames() throws Exception {
        Activity activity = ModuleJobs.open("/app/webgame/newest", new Bundle());
        assertTrue(shows(activity, "Block Stacker"));
    }

    /** MODA-75: the new-game recommendations. */
    @Test
    public void newestGameRecommend() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/recommend", new Bundle());
        assertTrue(shows(activity, "Block Stacker"));
    }

    /** MODA-77: the web games of one category. */
    @Test
    public void webGameCategory() throws Exception {
        Activity activity = ModuleJobs.open("/app/webgame/category", ModuleScreens.extras("key_title", "Racing", "key_id", "2"));
        assertTrue(shows(activity, "Road Racer"));
    }

    /** MODA-67: the game rooms. */
    @Test
    public void gameRooms() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/room", new Bundle());
        assertTrue(shows(activity, "Block Stacker"));
    }

    /** MODA-70: my play history shows its recent and regular tabs. */
    @Test
    public void myPlayHistory() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/history", new Bundle());
        assertTrue(shows(activity, "Recent", "Regular"));
    }
}
