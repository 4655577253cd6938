package com.h4399.gamebox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.ui.GameDetailActivity;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The older helpers, called with what their callers hand them. */
@RunWith(RobolectricTestRunner.class)
public class OldUtilJobsTest {
    /** A game row opens the old game detail with its id; offline it only says so. */
    @Test
    public void openGameDetailStartsDetailScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openGameDetail(activity, "1001");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("extra_game_id"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        IntentUtils.openGameDetail(activity, "1001");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.err_no_network), ShadowToast.getTextOfLatestToast());
    }

    /** A search-record tap goes to analytics with its keyword and "null" for no result. */
    @Test
    public void searchRecordEventCarriesKeyword() {
        ShadowLog.clear();
        EventUtils.onSearchRecordClick(RuntimeEnvironment.getApplication(), "tank", false);
        String logged = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        assertTrue(logged, logged.startsWith("event search_record_click "));
        assertTrue(logged, logged.contains("key_word=tank") && logged.contains("result=null"));
    }

    /** The old image loader hands a stored picture back as a bitmap on the main thread. */
    @Test
    public void imageLoaderLoadsBitmapFromFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        ImageLoaderHelper.getInstance().loadBitmap("file://" + file.getAbsolutePath(), loaded::set);
        assertTrue(OldScreens.waitFor(() -> loaded.get() != null));
        assertEquals(8, loaded.get().getWidth());
    }

    /** Signing in puts the user's cookie on each of their domains; signing out clears it. */
    @Test
    public void userCookiesSetAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        GBUserInfo user = new GBUserInfo();
        user.setCookieKey("Pauth");
        user.setValue("1001|abc");
        user.setDomain(Arrays.asList("http://a.gamebox.example", "http://b.gamebox.example"));
        CookieUtils.setUserCookies(app, user);
        assertEquals("Pauth=1001|abc", CookieManager.getInstance().getCookie("http://b.gamebox.example"));

        CookieUtils.clearUserCookies(app, user);
        assertNull(CookieManager.getInstance().getCookie("http://a.gamebox.example"));
    }

    /** The device id is the one kept in the shared device prefs (the current generator's too), the same for every later caller. */
    @Test
    public void deviceUuidIsStable() {
        Application app = RuntimeEnvironment.getApplication();
        String id = new DeviceUuidUtils(app).getCachedDeviceId();
        assertTrue(id.length() >= 32);
        assertEquals(id, app.getSharedPreferences("pref_device.xml", 0).getString("device_id", null));
        assertEquals(id, new DeviceUuidUtils(app).getCachedDeviceId());
    }

    /** A gift code copied to the clipboard reads back. */
    @Test
    public void clipboardCopyReadsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardUtils.copyToClipboard(activity, "gift-code-42");
        assertEquals("gift-code-42", ClipboardUtils.getClipboardText(activity));
    }
}
