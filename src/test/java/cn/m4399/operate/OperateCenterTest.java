package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.m4399.operate.controller.OpeHostActivity;

@RunWith(RobolectricTestRunner.class)
public class OperateCenterTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @After
    public void tearDown() {
        System.clearProperty("gamebox.login.user");
    }

    /** Login (config fetched, game-center sign-on) returns the user the run gives. */
    @Test
    public void loginReturnsTheUser() throws Exception {
        // The login config comes from the local server (/resource/game_center2.htm).
        System.setProperty("gamebox.login.user", "10086");

        final SDKResult[] result = new SDKResult[1];
        OperateCenter center = OperateCenter.getInstance();
        center.init(ApplicationProvider.getApplicationContext(), new OperateConfig.Builder()
                .setClientID("demo-client").setRedirectUrl("http://127.0.0.1/cb").build(), null);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        center.login(app, r -> result[0] = r);

        Intent hostIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<OpeHostActivity> host = ModuleJobs.started(Robolectric.buildActivity(OpeHostActivity.class, hostIntent).setup());
        for (int i = 0; i < 50 && shadowOf(host.get()).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadowHost = shadowOf(host.get());
        Intent oauth = shadowHost.getNextStartedActivityForResult().intent;
        Activity gameCenter = ModuleJobs.started(Robolectric.buildActivity(
                Class.forName(oauth.resolveActivity(app.getPackageManager()).getClassName()).asSubclass(Activity.class),
                new Intent(oauth)).setup()).get();
        shadowHost.receiveResult(oauth, shadowOf(gameCenter).getResultCode(), shadowOf(gameCenter).getResultIntent());

        assertEquals("10086", result[0].getUID());
        assertEquals(true, result[0].isSuccessful());
    }
}
