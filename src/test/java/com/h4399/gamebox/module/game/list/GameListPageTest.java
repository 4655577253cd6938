package com.h4399.gamebox.module.game.list;

import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generic game list (/app/game/list), which nothing in the first commit opens by name. */
@RunWith(RobolectricTestRunner.class)
public class GameListPageTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.newSession();
    }

    /** The route opens the list page, which lists the server's games. */
    @Test
    public void gameListPage() throws Exception {
        Activity list = ModuleJobs.open("/app/game/list", new Bundle());
        assertTrue(ModuleJobs.waitFor(() -> shows(list, "Block Stacker")));
        assertTrue(texts(list), !shows(list, "Loading…"));
        // Several games to a screen: the second row is in view on a phone's screen, not a list's height down.
        com.h4399.gamebox.ui.OldScreens.frame(list.getWindow().getDecorView());
        assertTrue(com.h4399.gamebox.module.ModuleScreens.inView(list, "Star Farm")); // latest first: Ice Slider, Star Farm, …
    }
}
