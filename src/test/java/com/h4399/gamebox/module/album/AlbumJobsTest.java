package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;

import localserver.LocalServer;
import localserver.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** MODA-08: a player's album shows its title, intro and games. */
    @Test
    public void albumDetail() throws Exception {
        Activity detail = open("/album/detail", extras("key_album_id", "31"));
        boolean shown = waitFor(() -> shows(detail, "Quick games") && shows(detail, "Block Stacker"));
        assertTrue(texts(detail), shown);
    }

    /** MODA-14: an official collection shows its title and games. */
    @Test
    public void officialAlbumDetail() throws Exception {
        Activity detail = open("/album/collection/detail", extras("key_collection_id", "51"));
        boolean shown = waitFor(() -> shows(detail, "Editors' picks"));
        assertTrue(texts(detail), shown);
    }

    private static JsonObject collection() throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://api.gamebox.example") + "/v20/collects/detail/51.json");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static void tap(Activity activity) throws Exception {
        // The router and these buttons drop a second tap within 800 ms (ConditionUtils).
        Thread.sleep(900);
        activity.findViewById(R.id.iv_common_toolbar_menu).performClick();
    }

    /** MODA-14: collecting an official collection needs a user; a second tap takes it back; the server's count follows. */
    @Test
    public void officialAlbumCollectRules() throws Exception {
        Activity guest = open("/album/collection/detail", extras("key_collection_id", "51"));
        waitFor(() -> shows(guest, "Editors' picks"));
        tap(guest);
        waitFor(() -> false);
        assertEquals(0, collection().get("collect_count").getAsInt());

        SignedInUser.login("1001");
        Activity detail = open("/album/collection/detail", extras("key_collection_id", "51"));
        waitFor(() -> shows(detail, "Editors' picks"));
        tap(detail);
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_collect_success))));
        assertEquals(1, collection().get("collect_count").getAsInt());
        tap(detail);
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_collect_cancel))));
        assertEquals(0, collection().get("collect_count").getAsInt());
    }
}
