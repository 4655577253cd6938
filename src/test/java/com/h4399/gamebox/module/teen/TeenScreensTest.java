package com.h4399.gamebox.module.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.main.MainViewModel;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Teen mode's suggestion, on/off pages and the closing of its screens (module-b), on the server's teen-mode config. */
@RunWith(RobolectricTestRunner.class)
public class TeenScreensTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
        ModuleJobs.pause();
        new MainViewModel(RuntimeEnvironment.getApplication()).loadAppConfig();
        assertTrue(ModuleJobs.waitFor(() -> TeenModeStorage.getInstance().getTeenModeConfig() != null));
    }

    @After
    public void tearDown() {
        TeenModeManager.getInstance().disableTeenMode();
    }

    /** On a later start with teen mode off, the main screen's check shows the suggestion dialog with the config's text, its words read on its card, its buttons seen; "Got it" closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void suggestionDialog() throws Exception {
        SplashStorage.getInstance().setFirstInstall(false);
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        FragmentActivity main = ModuleJobs.open("/app/home", null);
        assertTrue(ModuleJobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("teen-mode-dialog") != null));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("teen-mode-dialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        assertTrue(ModuleScreens.texts(window).contains("Try teen mode"));
        TextView know = window.findViewById(R.id.tv_know), teen = window.findViewById(R.id.tv_teen_mode);
        assertTrue(ModuleScreens.readable((TextView) window.findViewById(R.id.tv_content)) && ModuleScreens.readable(know) && ModuleScreens.readable(teen));
        SplashStartTest.assertDrawnApart(know, know);
        SplashStartTest.assertDrawnApart(teen, teen);
        know.performClick();
        assertTrue(ModuleJobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("teen-mode-dialog") == null));
    }

    /** The suggestion page shows the config's text; its teen-mode button opens the off page. */
    @Test
    public void suggestionActivity() throws Exception {
        Activity page = ModuleJobs.open("/teen/dialog/activity", new Bundle());
        assertTrue(ModuleScreens.shows(page, "Try teen mode"));
        page.findViewById(R.id.tv_teen_mode).performClick();
        assertEquals("TeenModeUnopenedActivity", ModuleJobs.next().getClass().getSimpleName());
    }

    /** The off page shows the config's text; opening asks for a new password. */
    @Test
    public void offPage() throws Exception {
        Activity page = ModuleJobs.open("/teen/unopened", new Bundle());
        assertTrue(ModuleScreens.shows(page, "Teen mode is off"));
        page.findViewById(R.id.tv_open).performClick();
        assertEquals("set_password", ModuleJobs.next().getIntent().getStringExtra("key_action"));
    }

    /** The on page shows the config's text; closing asks for the password. */
    @Test
    public void onPage() throws Exception {
        Activity page = ModuleJobs.open("/teen/opened", new Bundle());
        assertTrue(ModuleScreens.shows(page, "Teen mode is on"));
        page.findViewById(R.id.tv_close).performClick();
        assertEquals("close_teen", ModuleJobs.next().getIntent().getStringExtra("key_action"));
    }

    /** When the limit is hit, every teen-mode screen is closed. */
    @Test
    public void limitClosesTeenScreens() throws Exception {
        Activity off = ModuleJobs.open("/teen/unopened", new Bundle());
        Activity on = ModuleJobs.open("/teen/opened", new Bundle());
        TeenModeManager.getInstance().stopTeenMode();
        assertTrue(off.isFinishing() && on.isFinishing());
    }

    /** A teen page that is closed and destroyed leaves the list of teen screens, so a later close-all does not reach it. */
    @Test
    public void destroyedPagesLeaveTheStack() throws Exception {
        int before = TeenActivityStackManager.getInstance().getStackSize();
        Bundle set = new Bundle();
        set.putString("key_action", "set_password");
        for (String path : new String[] {"/teen/dialog/activity", "/teen/unopened", "/teen/opened", "/teen/password"}) {
            ModuleJobs.start(path, set).pause().stop().destroy();
        }
        assertEquals(before, TeenActivityStackManager.getInstance().getStackSize());
    }
}
