package com.h4399.gamebox.app.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.core.jpush.JPushUtils;
import com.h4399.gamebox.app.core.jpush.service.GameJPushMessageService;
import com.h4399.gamebox.app.main.UserInvalidController;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** Core jobs around the login session: push alias, invalid session, regularization gate. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        HttpManager.getInstance().clearCookies();
        app = RuntimeEnvironment.getApplication();
        H5UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        H5UserManager.getInstance().logout();
    }

    /** The server login the login SDK's auth code leads to, stored as H5UserManager stores it. */
    private UserInfo login() {
        UserInfo user = H5UserRepository.getInstance()
                .loginWithAuth(Collections.singletonMap("auth_code", "1001")).blockingGet();
        H5UserRepository.getInstance().saveUser(user);
        return user;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a login the account becomes the push alias; errors 6002/6014 retry once after 60 s. */
    @Test
    public void pushAliasBindsTheAccountAndRetriesOnError() {
        String account = login().getAccount();
        JPushUtils.bindUserAlias();
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(GameJPushMessageService.class.getName(), push.getComponent().getClassName());
        assertEquals(account, JPushInterface.getAlias());

        ServiceController<GameJPushMessageService> service = Robolectric.buildService(GameJPushMessageService.class, push).create();
        service.startCommand(0, 1);
        assertNull(GameJPushMessageService.getPendingBeans().get(JPushUtils.aliasSequence));

        JPushUtils.bindUserAlias();
        shadowOf(app).getNextStartedService();
        service.get().onAliasOperatorResult(app, new JPushMessage(JPushUtils.aliasSequence, 6002, account));
        assertNotNull(GameJPushMessageService.getPendingBeans().get(JPushUtils.aliasSequence));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(app).getNextStartedService());

        // other errors are not retried
        service.get().onAliasOperatorResult(app, new JPushMessage(JPushUtils.aliasSequence, 6001, account));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Code 2001 on "invalid_user" clears the session, tells the user and asks for a new login, once. */
    @Test
    public void invalidSessionClearsTheUserAndAsksForLogin() {
        login();
        UserInvalidController.getInstance().start();
        try {
            assertTrue(H5UserManager.getInstance().isLoggedIn());
            LiveDataBus.getInstance().with("invalid_user").setValue(2001);
            idle();
            assertFalse(H5UserManager.getInstance().isLoggedIn());
            assertNotNull(ShadowToast.getTextOfLatestToast());
            Intent proxy = shadowOf(app).getNextStartedActivity();
            assertEquals(CommonProxyActivity.class.getName(), proxy.getComponent().getClassName());

            // handled once until a user is posted again
            LiveDataBus.getInstance().with("invalid_user").setValue(2001);
            idle();
            assertNull(shadowOf(app).getNextStartedActivity());
            login();
            H5UserManager.getInstance().observeUserInfo().setValue(H5UserManager.getInstance().getCurrentUser());
            LiveDataBus.getInstance().with("invalid_user").setValue(2001);
            idle();
            assertNotNull(shadowOf(app).getNextStartedActivity());
        } finally {
            UserInvalidController.getInstance().stop();
        }
    }

    /** Posting needs a login, then the account state the config asks for (here a bound phone). */
    @Test
    public void regularizationGateAsksForLoginThenForThePhone() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] allowed = new boolean[1];

        RegularizationUtils.checkLevelOne(page, () -> allowed[0] = true);
        assertEquals(CommonProxyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(allowed[0]);

        login();
        GlobalStorage.getInstance().setComment(0);
        RegularizationUtils.checkLevelOne(page, () -> allowed[0] = true);
        assertTrue(allowed[0]);

        allowed[0] = false;
        GlobalStorage.getInstance().setComment(1);
        RegularizationUtils.checkLevelOne(page, () -> allowed[0] = true);
        Dialog dialog = null;
        for (int i = 0; i < 250 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(20);
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(allowed[0]);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("手机绑定"));
    }

    private static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
