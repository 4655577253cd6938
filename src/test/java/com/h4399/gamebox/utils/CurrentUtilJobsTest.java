package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okio.Buffer;

/** The current helpers as the module screens call them. */
@RunWith(RobolectricTestRunner.class)
public class CurrentUtilJobsTest {
    @ClassRule
    public static final TestRule tapGate = OldScreens.tapGate();

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A click event goes to analytics with the resolved label under "name". */
    @Test
    public void resClickTracksResolvedLabel() {
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        StatisticsUtils.trackResClick(app, "home_click", R.string.app_name);
        assertEquals("event home_click {name=" + app.getString(R.string.app_name) + "}",
                ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    /** The game detail's "add to desktop" pins a shortcut that opens the game by its id. */
    @Test
    public void desktopShortcutOpensGame() throws Exception {
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        GameInfoEntity game = new GameInfoEntity();
        game.gameId = "1001";
        game.title = "Block Stacker";
        game.icon = "file://" + picture("shortcut.png", 16, 16).getAbsolutePath();
        ShortcutManager shortcuts = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
        ShortcutUtils.addDesktopShortcut(activity, game);
        assertTrue(OldScreens.waitFor(() -> !shortcuts.getPinnedShortcuts().isEmpty()));
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("Block Stacker", pinned.getShortLabel().toString());
        assertEquals("1001", pinned.getIntent().getStringExtra("key_game_id"));
    }

    /** The playground's avatar upload body carries the form fields and the compressed picture under the given key. */
    @Test
    public void uploadBodyCarriesFieldsAndPicture() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", "1001");
        MultipartBody body = UploadUtils.buildSingleFileBody(fields, "avatar", picture("avatar.png", 40, 30).getAbsolutePath()).blockingGet();
        assertEquals(2, body.size());
        Buffer sent = new Buffer();
        body.writeTo(sent);
        String text = sent.readUtf8();
        assertTrue(text.contains("name=\"uid\"") && text.contains("1001"));
        assertTrue(text.contains("name=\"avatar\"; filename="));
        assertTrue(body.part(1).body().contentLength() > 0);
    }

    /** The user agent names the app version, the device id and the app marker. */
    @Test
    public void userAgentCarriesDeviceId() {
        String agent = DeviceUserAgentUtils.getUserAgent();
        assertTrue(agent, agent.startsWith("examplebox/"));
        assertTrue(agent, agent.contains("identify/" + DeviceUserAgentUtils.getDeviceId() + ";"));
        assertTrue(agent, agent.endsWith("app.example.box; "));
        assertTrue(UniqueDeviceUtils.getUniqueDeviceId().matches("[0-9a-f]{32}"));
    }

    /** A picture taken sideways (EXIF "rotate 90") is turned upright before the album cover cutter shows it. */
    @Test
    public void sidewaysPictureTurnedUpright() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap loaded = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap upright = ImageUtils.rotateBitmapByExif(loaded, file.getAbsolutePath());
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }
}
