package com.h4399.gamebox.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.robot.tools.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The splash ad (module-b splash): a later start shows the server's ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** Starts the manifest's launcher as Android does. */
    private static ActivityController<SplashActivity> launch(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return Robolectric.buildActivity(SplashActivity.class, main.setClassName(app, found.get(0).activityInfo.name)).setup();
    }

    /**
     * A start keeps the server's ad and caches its image; the next start shows it with its button;
     * tapping it opens the main screen with the ad's action, which opens the game it names.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashAdClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
        ModuleJobs.routeFromThisApp();
        // a later start: guide seen for this version, the server's privacy version agreed, no ad kept yet
        SplashStorage.getInstance().setFirst(false);
        SplashStorage.getInstance().setAppVersionCode(AppUtils.getVersionCode());
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        GlobalStorage.getInstance().setPrivacyTime(0);
        SplashStorage.getInstance().saveSplashData(null);
        // a new process: view models made with this app (the factory keeps the app it was first given), whose cache folder takes the image
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        ActivityController<SplashActivity> first = launch(app);
        assertTrue(ModuleJobs.waitFor(() -> SplashStorage.getInstance().getSplashData() != null
                && new File(app.getCacheDir(), SplashStorage.getInstance().getSplashData().localImageName).length() > 0));
        first.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();

        ActivityController<SplashActivity> controller = launch(app);
        Activity splash = controller.get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(ModuleJobs.waitFor(() -> content.getChildAt(0) instanceof AppRecommendView
                && ModuleScreens.holds(content, "Play now")));

        // the button's word lies over its pill, near its middle, and is drawn after it (not painted over)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View pill = content.getChildAt(0).findViewById(R.id.view4);
        View word = content.getChildAt(0).findViewById(R.id.text_view);
        Rect pillBox = new Rect();
        Rect wordBox = new Rect();
        assertTrue(pill.getGlobalVisibleRect(pillBox) && word.getGlobalVisibleRect(wordBox));
        assertTrue(pillBox + " " + wordBox, pillBox.contains(wordBox) && wordBox.width() > 0);
        assertTrue(pillBox + " " + wordBox, Math.abs(pillBox.centerX() - wordBox.centerX()) < pillBox.width() / 10
                && Math.abs(pillBox.centerY() - wordBox.centerY()) <= 2);
        View drawn = word;
        while (drawn.getParent() != pill.getParent()) {
            drawn = (View) drawn.getParent();
        }
        assertTrue(((ViewGroup) pill.getParent()).indexOfChild(drawn) > ((ViewGroup) pill.getParent()).indexOfChild(pill));
        // once the picture shows, the word reads on the pill, and the pill stands apart from the picture
        View picture = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(ModuleJobs.waitFor(() -> ((android.widget.ImageView) picture).getDrawable() != null));
        SplashStartTest.assertDrawnApart(word, pill);

        pill.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/app/game/detail?key_game_id=1", next.getStringExtra("key_action"));
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        Intent game = ModuleJobs.nextIntent();
        assertEquals("com.h4399.gamebox.module.game.detail.main.GameDetailActivity", game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("key_game_id"));
        home.pause().stop().destroy();
    }
}
