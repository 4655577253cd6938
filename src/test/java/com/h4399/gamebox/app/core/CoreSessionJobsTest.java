package com.h4399.gamebox.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.router.RouterPath;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.app.web.RemoteBinderService;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.sdk.multiprocess.IWebBinderCallback;
import com.h4399.gamebox.sdk.multiprocess.actions.WebActionManager;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.robot.foundation.ActivityStackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.m4399.operate.controller.OpeHostActivity;

/** The login session, the binder login of the web process, the pages' login delegate, the route paths. */
@RunWith(RobolectricTestRunner.class)
public class CoreSessionJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.routed();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ModuleJobs.newSession();
    }

    @After
    public void tearDown() {
        ModuleJobs.newSession();
        ActivityStackManager.getInstance().finishAllActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A login through the login SDK ends in the server's user, stored and sent to observers; logout clears both. */
    @Test
    public void loginSdkSignsTheUserIn() throws Exception {
        System.setProperty("gamebox.login.user", "1001");
        try {
            H5UserManager.initLoginSdk(app); // as the app does at start, now that the server runs
            ModuleJobs.settle();
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            H5UserManager.getInstance().login(page);
            ActivityController<OpeHostActivity> host = ModuleJobs.started(Robolectric.buildActivity(OpeHostActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup());
            ShadowActivity shadowHost = shadowOf(host.get());
            assertTrue(ModuleJobs.waitFor(() -> shadowHost.peekNextStartedActivityForResult() != null));
            Intent oauth = shadowHost.getNextStartedActivityForResult().intent;
            Activity center = ModuleJobs.started(Robolectric.buildActivity(Class.forName(oauth.resolveActivity(app.getPackageManager())
                    .getClassName()).asSubclass(Activity.class), new Intent(oauth)).setup()).get();
            shadowHost.receiveResult(oauth, shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());

            assertTrue(ModuleJobs.waitFor(() -> H5UserManager.getInstance().observeUserInfo().getValue() != null));
            assertEquals("1001", H5UserManager.getInstance().getUserId());
            assertTrue(server.received().stream().anyMatch(r -> r.startsWith("POST /v20/login/callback")));
            H5UserManager.getInstance().logout();
            assertFalse(H5UserManager.getInstance().isLoggedIn());
            assertEquals(null, H5UserManager.getInstance().observeUserInfo().getValue());
        } finally {
            System.clearProperty("gamebox.login.user");
        }
    }

    /** The web process asks for a login through the binder; the login and a later logout come back to it. */
    @Test
    public void binderLoginReportsTheLoginState() {
        RemoteBinderService service = Robolectric.buildService(RemoteBinderService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteBinderService.class),
                service.onBind(new Intent()));
        H5WebBinderDispatcher.getInstance().bindService(app);
        idle();
        List<String> results = new ArrayList<>();
        IWebBinderCallback callback = new IWebBinderCallback.Stub() {
            @Override
            public void onResult(int code, String msg, String result) {
                results.add(code + " " + msg);
            }
        };
        try {
            H5WebBinderDispatcher.getInstance().dispatchWithCallback(1, "action_login", new Bundle(), callback);
            idle();
            assertEquals(CommonProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // the proxy's login sends the new user to the observers
            H5UserManager.getInstance().observeUserInfo().setValue(SignedInUser.login("1001"));
            H5WebBinderDispatcher.getInstance().dispatchWithCallback(1, "action_logout", new Bundle(), callback);
            idle();
            assertEquals("[10000 action_login, 100001 action_login]", results.toString());
        } finally {
            // the action lives as long as the process: it must not report to this test's callback later
            WebActionManager.getInstance().dispatch(1, "", null, null);
        }
    }

    /** A page's login delegate (the settings page's middleware) follows the session: the settings page's button turns from logout to login. */
    @Test
    public void pageFollowsTheSession() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        H5UserManager.getInstance().observeUserInfo().setValue(SignedInUser.login("1001"));
        Activity settings = ModuleJobs.open("/usercenter/setting", null);
        TextView exit = settings.findViewById(R.id.btn_exit_sign);
        assertEquals(settings.getString(R.string.setting_logout), exit.getText().toString());
        ModuleJobs.pause();
        exit.performClick();
        idle();
        assertFalse(H5UserManager.getInstance().isLoggedIn());
        assertEquals(settings.getString(R.string.setting_login), exit.getText().toString());
        settings.finish();
    }

    /** Every page path the route constants name leads to a page or service that ARouter knows. */
    @Test
    public void routePathsAreRegistered() throws Exception {
        List<String> missing = new ArrayList<>();
        for (Field field : RouterPath.class.getFields()) {
            Object value = field.get(null);
            if (Modifier.isStatic(field.getModifiers()) && value instanceof String && ((String) value).startsWith("/")) {
                try {
                    LogisticsCenter.completion(ARouter.getInstance().build((String) value));
                } catch (NoRouteFoundException e) {
                    missing.add(field.getName() + "=" + value);
                }
            }
        }
        assertTrue(missing.toString(), missing.isEmpty());
        assertNotNull(RouterPath.HOME);
    }
}
