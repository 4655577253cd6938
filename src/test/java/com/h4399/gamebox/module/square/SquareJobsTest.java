package com.h4399.gamebox.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.provider.SquareProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.square.main.SquareFragment;
import com.h4399.gamebox.module.square.watch.detail.WatchDetailActivity;
import com.h4399.gamebox.module.square.watch.detail.WatchJsInterface;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The square page, its activity, talent and watch screens, and the square service (module-b). */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.pause();
    }

    private static Activity openAndWait(String path, Bundle extras, String text) throws Exception {
        Activity activity = ModuleJobs.open(path, extras);
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, text)));
        return activity;
    }

    /** The square page shows the server's activities and watch items. */
    @Test
    public void squarePage() throws Exception {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        SquareFragment page = new SquareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        assertTrue(ModuleScreens.texts(host), ModuleJobs.waitFor(() -> ModuleScreens.shows(host, "Winter event")
                && ModuleScreens.shows(host, "Race replay")));
    }

    /** The activity list (/square/activities) pages the server's activities. */
    @Test
    public void activities() throws Exception {
        openAndWait("/square/activities", ModuleScreens.extras(), "Winter event");
    }

    /** Opened with the origin flag, the activity list leads to the square home when left by its back arrow or the back key. */
    @Test
    public void activitiesFromOriginLeadHome() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("key_activity_origin", true);
        Activity page = ModuleJobs.open("/square/activities", extras);
        ModuleJobs.pause();
        OldScreens.find(page.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, ModuleJobs.nextIntent().getIntExtra("key_position", -1));

        Activity again = ModuleJobs.open("/square/activities", extras);
        ModuleJobs.pause();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ModuleJobs.nextIntent().getIntExtra("key_position", -1));
    }

    /** An activity collected through the square service shows in my activities. */
    @Test
    public void collectedActivities() throws Exception {
        ModuleJobs.login();
        SquareProvider service = ARouter.getInstance().navigation(SquareProvider.class);
        assertTrue(ModuleJobs.await(service.collectActivity("81", "collect")).isSuccessed());
        assertEquals(1, ModuleJobs.await(service.getActivityCollection("81")).collect);
        openAndWait("/square/my/activities", ModuleScreens.extras(), "Winter event");
    }

    /** The talent rankings (/square/talent) list the server's talents. */
    @Test
    public void talents() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_position", 0);
        assertTrue(ModuleScreens.titled(openAndWait("/square/talent", extras, "Player One")));
    }

    /** The watch list (/square/watch) pages the server's watch items. */
    @Test
    public void watchList() throws Exception {
        openAndWait("/square/watch", ModuleScreens.extras(), "Race replay");
    }

    /** The watch detail loads the item's page; its page script's comment call opens the comment page. */
    @Test
    public void watchDetail() throws Exception {
        ModuleJobs.login();
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        CommentStorage.getInstance().setEtiquetteTested(true);
        RouterHelper.Square.openWatchDetail("91", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // created and started: the page loads before onResume tells it through JS
        Activity activity = ModuleJobs.started(Robolectric.buildActivity(WatchDetailActivity.class, intent).create().start()).get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("91"));
        Thread.sleep(850);
        ((WatchJsInterface) shadowOf(web).getJavascriptInterface(WatchJsInterface.JS_INTERFACE_NAME)).onWatchComment();
        Activity comment = ModuleJobs.next();
        assertEquals("91", comment.getIntent().getStringExtra("key_id"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
