package com.h4399.gamebox.app.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.js.interfaces.GameInterfaces;
import com.h4399.gamebox.app.js.interfaces.GamePlusInterfaces;
import com.h4399.gamebox.app.js.interfaces.H5AdJsInterfaces;
import com.h4399.gamebox.app.js.interfaces.UserInterfaces;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The bridges of a game page (all flags, as the playground builds them): User, Game, GamePlus, h5ad. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private FragmentActivity page;
    private ShadowWebView web;
    private final List<String> js = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
        ActivityStackManager.getInstance().finishAllActivities();
        H5UserManager.getInstance().logout();
        page = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        WebView webView = new WebView(page);
        SimpleGameInfoEntity game = new Gson().fromJson("{\"game_id\": \"1\", \"title\": \"Block Stacker\", \"rotate\": \"2\"}",
                SimpleGameInfoEntity.class);
        new JsProvider.Builder(page, webView).setGameInfo(game).setTitleObserver(js::add).build();
        web = shadowOf(webView);
    }

    @After
    public void tearDown() {
        ActivityStackManager.getInstance().finishAllActivities();
    }

    /** The page reads the signed-in user; its logout goes through the main process and the page hears of it. */
    @Test
    public void userBridgeReadsAndLogsOut() throws Exception {
        UserInterfaces user = (UserInterfaces) web.getJavascriptInterface("User");
        assertFalse(new JSONObject(user.getUserInfo()).has("uid"));
        SignedInUser.login("1001");
        assertEquals("1001", new JSONObject(user.getUserInfo()).getString("uid"));
        Thread.sleep(850); // the bridge drops a logout that comes within 800 ms of the last tap (e.g. another test's)
        user.logout();
        assertTrue(ModuleJobs.waitFor(() -> js.contains("javascript:postMessage({eventType:'logoutEvent'},'*');")));
        assertFalse(new JSONObject(user.getUserInfo()).has("uid"));
    }

    /** The game's own info for the page; the etiquette quiz closes the page with OK; a screenshot notice goes out. */
    @Test
    public void gameBridgesAnswerAndClose() throws Exception {
        GameInterfaces game = (GameInterfaces) web.getJavascriptInterface("Game");
        assertEquals("Block Stacker", new JSONObject(game.getGameInfo()).getString("title"));
        Boolean[] shot = new Boolean[1];
        LiveDataBus.get().with("event_screenshot_complete", Boolean.class).observeForever(done -> shot[0] = done);
        ((GamePlusInterfaces) web.getJavascriptInterface("GamePlus")).onScreenshotComplete(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, shot[0]);

        game.onEtiquetteFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** With the main screen up, the page's ad is loaded and shown in the main process; the page's adCallback gets the status. */
    @Test
    public void adBridgeCallsThePageBack() throws Exception {
        ModuleJobs.open("/app/home", null);
        H5AdJsInterfaces ad = (H5AdJsInterfaces) web.getJavascriptInterface("h5ad");
        ad.initAd("{}");
        ad.showAd();
        assertTrue(ModuleJobs.waitFor(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:adCallback('")));
    }
}
