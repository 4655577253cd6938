package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older game screens (old-b's fragments in their old activities), opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldGameFragmentsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        GBUserManager.getInstance().logout(null);
        server.stop();
    }

    /** The game the detail screens pass on (game 1 of the server's data). */
    static GameInfo blockStacker() {
        GameInfo game = new GameInfo();
        game.setGameId("1");
        game.setTitle("Block Stacker");
        return game;
    }

    /** OLDB-10: a game's news list. */
    @Test
    public void gameNews() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openGameNews(a, blockStacker()));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker tips"));
    }

    /** OLDB-34: one game's gifts, and all gifts when no game is given. */
    @Test
    public void gameGifts() throws Exception {
        Activity one = OldJobs.open(a -> IntentUtils.openGameGift(a, blockStacker()));
        assertTrue(OldJobs.showsSoon(one, "Starter pack"));
        Activity all = OldJobs.open(a -> IntentUtils.openGameGift(a, null));
        assertTrue(OldJobs.showsSoon(all, "Starter pack"));
    }

    /** OLDB-18: the image comments of a game. */
    @Test
    public void imageComments() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openImageComment(a, blockStacker()));
        assertTrue(OldJobs.showsSoon(activity, "Very relaxing."));
    }

    /** OLDB-09: the web games' open servers. */
    @Test
    public void openServers() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openServer);
        assertTrue(OldJobs.showsSoon(activity, "Server 1"));
    }

    /** OLDB-69: the games a user played, from the server. */
    @Test
    public void playedGames() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openGamePlayed(a, "1001", 1));
        assertTrue(OldJobs.showsSoon(activity, "Road Racer"));
    }

    /** OLDB-23: the PK/integral ranking host holds its three tabs. */
    @Test
    public void pkRankingHost() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openIntercation(a, blockStacker(), 1));
        ViewPager pager = activity.findViewById(R.id.vp_pk);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
    }
}
