package com.h4399.gamebox.ui;

import com.h4399.gamebox.provider.storage.ServerConfigStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.MainFragment;
import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The older program's own start: its splash, then its main screen with the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    /** Lets the server's answers (other threads) and the screens' timers run. */
    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** With no cached splash image the splash waits half a second, then opens the old main screen and closes; it keeps the server's splash (picture, seconds) for a later start. */
    @Test
    public void splashOpensOldMainScreen() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        settle(1500);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(ServerConfigStorage.getSplashField(1).endsWith("/splash/ad1.png"));
        assertEquals("3", ServerConfigStorage.getSplashField(3));
    }

    /** Back during the splash's countdown leaves it for good: the countdown stops and no main screen opens later. */
    @Test
    public void backOnSplashOpensNothingLater() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, start).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        controller.pause().stop().destroy();
        settle(1500);

        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The main screen holds MainFragment with its four tabs (words, a tap turns the page), and no update prompt (no newer version); one back press stays, a second leaves. */
    @Test
    public void mainScreenShowsFourTabs() throws Exception {
        OldScreens.newUpdateCheck();
        MainActivity main = ModuleJobs.started(Robolectric.buildActivity(MainActivity.class).setup()).get();
        settle(1500);
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("GET /v14/update/check/")));
        assertNull(main.getFragmentManager().findFragmentByTag("update_dialog_tag"));

        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment);
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // the current main screen's search label and sign icon (fragment_main is shared) are not this screen's
        assertFalse(fragment.getView().findViewById(R.id.tv_main_search).isShown());
        assertFalse(fragment.getView().findViewById(R.id.iv_main_sign).isShown());
        // the bottom tabs read their words, the first chosen; a tap on one turns to its page
        RadioGroup tabs = fragment.getView().findViewById(R.id.radio_group);
        int[] words = {R.string.main_tabs_play_game, R.string.main_tabs_square, R.string.main_tabs_chat_group, R.string.main_tabs_user_center};
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getString(words[i]), ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(R.id.rb_main, tabs.getCheckedRadioButtonId());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
