package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.ui.web.NormalWebActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidChatGroupJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidGameJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidGameUserJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidLoginJsInterfaces;
import com.h4399.gamebox.ui.web.interfaces.AndroidUtilsJsInterfaces;
import com.h4399.gamebox.util.IntentUtils;

import localserver.ServerSetting;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older in-app web page and the JS bridges the old pages and games call, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldWebScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    private NormalWebActivity webPage() throws Exception {
        RecAdInfo ad = new RecAdInfo();
        ad.setTitle("Winter event");
        ad.setUrl(ServerSetting.rewrite("http://www.gamebox.example") + "/event.html");
        return OldScreens.open(a -> IntentUtils.openWebAd(a, ad));
    }

    private static Object bridge(Activity activity, String name) {
        WebView web = OldScreens.find(activity.getWindow().getDecorView(), WebView.class);
        return shadowOf(web).getJavascriptInterface(name);
    }

    private static String next(Activity from) {
        return OldScreens.nextName(from);
    }

    /** An ad/article link opens the web page with its title and loads its address, with the bridges on trusted hosts only; with no ad it shows its no-ad note. */
    @Test
    public void normalWeb() throws Exception {
        NormalWebActivity activity = webPage();
        assertEquals("Winter event", OldScreens.title(activity));
        WebView web = OldScreens.find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/event.html"));
        // the page's own bridges go to trusted hosts only: a link to another site loads it without them, back brings them again
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.other-site.test/landing.html");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        assertNull(bridge(activity, "gameJsInterfaces"));
        activity.onBackPressed();
        assertNotNull(bridge(activity, "h5wanLoginInterfaces"));
        // opened with no ad, the page shows its no-ad note instead of failing to start
        NormalWebActivity noAd = OldScreens.start(NormalWebActivity.class);
        assertEquals(View.VISIBLE, noAd.findViewById(R.id.tv_no_fuction_msg).getVisibility());
    }

    /** The page's "gameJsInterfaces" open a game's detail, and play a game once the server names it. */
    @Test
    public void gameBridge() throws Exception {
        NormalWebActivity activity = webPage();
        AndroidGameJsInterfaces js = (AndroidGameJsInterfaces) bridge(activity, "gameJsInterfaces");
        js.callGameDetail("1");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("extra_game_id"));
        js.gotoGame("1");
        assertTrue(OldScreens.waitFor(() -> GamePlayActivity.class.getName().equals(next(activity))));
    }

    /** The page's "h5wanLoginInterfaces" open a forum thread. */
    @Test
    public void loginBridge() throws Exception {
        NormalWebActivity activity = webPage();
        AndroidLoginJsInterfaces js = (AndroidLoginJsInterfaces) bridge(activity, "h5wanLoginInterfaces");
        js.gotoThread("201", "301");
        OldScreens.waitFor(() -> true);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatGroupThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("301", thread.getStringExtra("extra_chat_group_thread_id"));
    }

    /** The page's "h5wanUtilsInterfaces" copy to and paste from the clipboard. */
    @Test
    public void utilsBridge() throws Exception {
        NormalWebActivity activity = webPage();
        AndroidUtilsJsInterfaces js = (AndroidUtilsJsInterfaces) bridge(activity, "h5wanUtilsInterfaces");
        js.copyToClipboard("GIFT-CODE-1");
        assertEquals("GIFT-CODE-1", js.pasteFromClipboard());
    }

    /** A game's "FtnnAPPInterface" hands the signed-in user to the game, posting it to the page's own origin only, and opens sharing. */
    @Test
    public void gameUserBridge() throws Exception {
        OldScreens.login();
        GamePlayActivity activity = OldScreens.open(a -> IntentUtils.openGamePlay(a, OldScreens.game()));
        assertTrue(OldScreens.waitFor(() -> OldScreens.find(activity.getWindow().getDecorView(), WebView.class) != null));
        AndroidGameUserJsInterfaces js = (AndroidGameUserJsInterfaces) bridge(activity, "FtnnAPPInterface");
        assertEquals("1001", new JSONObject(js.getUserInfo()).getString("userId"));
        // signed in, the login panel tells the page at once: the post with the user goes to the page's own origin only
        js.openLoginPanel();
        OldScreens.waitFor(() -> true);
        String posted = shadowOf(OldScreens.find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(posted, posted.contains("loginEvent") && posted.endsWith("},location.origin);"));
        js.shareGame("Play with me", "http://x.example/1");
        OldScreens.waitFor(() -> true);
        assertEquals(ShareActivity.class.getName(), next(activity));
    }

    /** A thread page's "ChatGroupInterfaces" open the thread's group once the groups are known, and a poster's homepage. */
    @Test
    public void chatGroupBridge() throws Exception {
        ChatGroupThreadActivity activity = OldScreens.open(a -> IntentUtils.openChatGroupThread(a, "201", "301", false));
        GBChatGroupManager.getInstance().loadTags().subscribe();
        assertTrue(OldScreens.waitFor(() -> GBChatGroupManager.getInstance().getTagById("201") != null));
        AndroidChatGroupJsInterfaces js = (AndroidChatGroupJsInterfaces) bridge(activity, "ChatGroupInterfaces");
        assertNotNull(js);
        js.gotoTag();
        assertEquals(ChatGroupTagActivity.class.getName(), next(activity));
        js.gotoUserInfo("1002");
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1002", user.getStringExtra("extra_uid"));
    }
}
