package com.h4399.gamebox.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The other browser pages and the web-game home (module-b), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private String page;

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
        ModuleJobs.pause();
        page = ServerSetting.rewrite("http://huodong.api.example") + "/about.html";
    }

    /** The browser the last navigation started, created and started (it tells the page of onResume through JS). */
    private static Activity started() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            ModuleJobs.waitFor(() -> true);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).create().start();
        // the Server rule closes it after the test, but for the process browser: destroyed, it ends its process (System.exit)
        return (cls == ProcessBrowserActivity.class ? screen : ModuleJobs.started(screen)).get();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The about page (as the settings screen opens it) loads the given page. */
    @Test
    public void aboutBrowser() throws Exception {
        RouterHelper.Common.openAboutUrl(page);
        Activity activity = started();
        assertEquals(H5AboutBrowserActivity.class, activity.getClass());
        assertEquals(page, shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** The browser of its own process (/app/url/process) loads the given page. */
    @Test
    public void processBrowser() throws Exception {
        RouterHelper.navigateIfAllowed("/app/url/process", ModuleScreens.extras("key_url", page));
        Activity activity = started();
        assertEquals(page, shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** The simple browser loads the page and answers the page's User.getUserInfo with an empty user. */
    @Test
    public void simpleBrowser() throws Exception {
        RouterHelper.Common.openSimpleUrl(page, "About");
        Activity activity = started();
        WebView web = webView(activity.getWindow().getDecorView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        String user = ((H5SimpleActivity) shadowOf(web).getJavascriptInterface("User")).getUserInfo();
        assertEquals("", new JsonParser().parse(user).getAsJsonObject().get("uid").getAsString());
    }

    /** The web-game home (/home/webGame) shows the server's modules: reservable games (Reserve readable), web games, news. */
    @Test
    public void webGameHome() throws Exception {
        Activity activity = ModuleJobs.open("/home/webGame", new Bundle());
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Star Farm")
                && ModuleScreens.shows(activity, "Block Stacker tips")
                && ModuleScreens.shows(activity, activity.getString(R.string.game_reservation_publish_date_format, "2027-01-15"))));
        assertTrue(ModuleScreens.readable((TextView) ModuleScreens.find(activity.getWindow().getDecorView(), activity.getString(R.string.txt_game_server_reserve))));
    }
}
