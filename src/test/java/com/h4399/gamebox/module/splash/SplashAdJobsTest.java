package com.h4399.gamebox.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.splash.SplashEntity;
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

import java.io.File;
import java.util.List;

/** The splash ad (module-b splash): a later start shows the server's ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    /** MODB-31: on a later start the server's ad shows (image kept from the last run) with its button; tapping it opens the main screen with the ad's action. */
    @Test
    public void splashAdClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
        // a later start: guide seen for this version, the server's privacy version agreed, the last run's ad and image kept
        SplashStorage.getInstance().setFirst(false);
        SplashStorage.getInstance().setAppVersionCode(AppUtils.getVersionCode());
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        GlobalStorage.getInstance().setPrivacyTime(0);
        SplashEntity ad = new SplashEntity();
        ad.second = 3;
        ad.localImageName = "ad1.png";
        SplashStorage.getInstance().saveSplashData(ad);
        assertTrue(new File(app.getCacheDir(), ad.localImageName).createNewFile());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                main.setClassName(app, found.get(0).activityInfo.name)).setup();
        Activity splash = controller.get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(ModuleJobs.waitFor(() -> content.getChildAt(0) instanceof AppRecommendView
                && ModuleScreens.holds(content, "Play now")));

        content.getChildAt(0).findViewById(R.id.view4).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("game:1", next.getStringExtra("key_action"));
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
    }
}
