package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older user, album and dress screens (old-b's fragments in their old activities). */
@RunWith(RobolectricTestRunner.class)
public class OldUserFragmentsTest {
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

    /** OLDB-73: a user's albums. */
    @Test
    public void userAlbums() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openPersonalAlbum(a, "1002", 1));
        assertTrue(OldJobs.showsSoon(activity, "Quick games"));
    }
}
