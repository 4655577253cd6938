package com.h4399.gamebox.module.comment;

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

/** The comment screens, started by their routes with the extras RouterHelper.Comment gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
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

    private static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** MODA-39: a game comment with its text and author. */
    @Test
    public void commentDetail() throws Exception {
        Activity detail = open("/comment/detail", extras("key_id", "1", "key_comment_id", "61", "key_type", "game"));
        boolean shown = waitFor(() -> shows(detail, "Very relaxing."));
        assertTrue(texts(detail), shown);
    }

    /** MODA-43: an album's comments. */
    @Test
    public void albumComments() throws Exception {
        Activity list = open("/comment/album", extras("key_id", "1", "key_type", "game"));
        boolean shown = waitFor(() -> shows(list, "Gets hard quickly."));
        assertTrue(texts(list), shown);
    }
}
