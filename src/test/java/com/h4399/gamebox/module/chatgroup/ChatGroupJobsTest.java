package com.h4399.gamebox.module.chatgroup;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.h4399.gamebox.app.core.http.HttpManager;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interest-circle screens, started by their routes with the extras RouterHelper.ChatGroup gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MODA-29: the circle home. */
    @Test
    public void chatGroupHome() throws Exception {
        Activity home = open("/chatgroup/main", new Bundle());
        boolean shown = waitFor(() -> shows(home, "Best opening moves?") || shows(home, "Puzzle"));
        assertTrue(texts(home), shown);
    }

    /** MODA-32: one circle: pinned and normal threads. */
    @Test
    public void chatGroupTag() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key_tag_id", "201");
        Activity tag = open("/chatgroup/tag", bundle);
        boolean shown = waitFor(() -> shows(tag, "Best opening moves?") && shows(tag, "Welcome"));
        assertTrue(texts(tag), shown);
    }

    /** MODA-37: choosing a circle lists the circles. */
    @Test
    public void chatGroupChoiceTag() throws Exception {
        Activity choice = open("/chatgroup/choice_tag", new Bundle());
        boolean shown = waitFor(() -> shows(choice, "Block Stacker group"));
        assertTrue(texts(choice), shown);
    }
}
