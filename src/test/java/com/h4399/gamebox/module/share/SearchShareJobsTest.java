package com.h4399.gamebox.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.share.data.local.ShareStorage;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** The share sheet and its texts (module-b). */
@RunWith(RobolectricTestRunner.class)
public class SearchShareJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        ModuleJobs.routeFromThisApp();
        // RouterHelper drops a navigation within 800 ms of the last one (ConditionUtils.isRapidClick)
        Thread.sleep(850);
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        H5UserManager.getInstance().logout();
        server.stop();
    }

    /** MODB-27: the share sheet of a game lists the platforms and its feedback entry opens feedback for that game. */
    @Test
    public void shareSheet() throws Exception {
        RouterHelper.openShareWithGameId("2", "Road Racer", "", "http://app.example/game/2", 0);
        Activity activity = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(activity), ModuleScreens.shows(activity, "share platform wechat"));
        Thread.sleep(850);
        activity.findViewById(R.id.tv_feedback).performClick();
        Intent[] feedback = new Intent[1];
        assertTrue(ModuleJobs.waitFor(() -> (feedback[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("2", feedback[0].getStringExtra("key_game_id"));
    }

    /** MODB-28: the share texts fetched from the server become the game share text and are kept. */
    @Test
    public void shareConfig() throws Exception {
        ShareConfigManager.getInstance().fetchConfig();
        assertTrue(ModuleJobs.waitFor(() -> "Come and play with me".equals(ShareConfigManager.getInstance().getGameContent("wechat"))));
        assertEquals("Come and play with me", ShareStorage.getInstance().getString("game", "wechat"));
    }
}
