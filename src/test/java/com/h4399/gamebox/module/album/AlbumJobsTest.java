package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album screens of module-a, started by their routes with the extras RouterHelper.Album gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        HttpManager.getInstance().clearCookies();
        H5UserManager.getInstance().logout();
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

    /** MODA-14: an official collection shows its title and games. */
    @Test
    public void officialAlbumDetail() throws Exception {
        Activity detail = open("/album/collection/detail", extras("key_collection_id", "51"));
        boolean shown = waitFor(() -> shows(detail, "Editors' picks"));
        assertTrue(texts(detail), shown);
    }
}
