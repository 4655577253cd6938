package com.h4399.gamebox.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.gamecategory.GameCategoryInfo;
import com.h4399.gamebox.provider.storage.ServerConfigStorage;
import com.h4399.gamebox.ui.GameCategoryDetailActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.SplashActivity;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The older data clients: the Retrofit clients, sign-in refresh, update check and startup config. */
@RunWith(RobolectricTestRunner.class)
public class OldClientJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        GBUserManager.getInstance().logout(null);
        server.stop();
    }

    /** The cached client answers from its cache for a day, even with the server gone. */
    @Test
    public void cachedClientKeepsAnswers() {
        GameCategoryInfo first = GameCategoryService.getInstance().getCategories(false).toBlocking().first();
        server.stop();
        GameCategoryInfo again = GameCategoryService.getInstance().getCategories(false).toBlocking().first();
        assertEquals(first.getSubCategoryList().size(), again.getSubCategoryList().size());
        assertTrue(again.getSubCategoryList().size() > 0);
    }

    /**
     * A cached client's call left while it loads (the older category detail closed) or failed (the server out
     * of reach, the screen's error state) throws nothing on OkHttp's threads.
     */
    @Test
    public void cachedClientCallLeftOrFailed() throws Exception {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            int port = server.port();
            server.stop();
            try (ServerSocket silent = new ServerSocket(port)) { // takes the labels' call and never answers
                silent.setSoTimeout(10000);
                ActivityController<GameCategoryDetailActivity> left = categoryDetail("7");
                try (Socket call = silent.accept()) {
                    left.pause().stop().destroy();
                    assertTrue(OldScreens.waitFor(OldClientJobsTest::okHttpIdle));
                }
            }
            GameCategoryDetailActivity failed = categoryDetail("8").get();
            assertTrue(OldScreens.shows(failed, failed.getString(R.string.progress_layout_error)));
            assertTrue(OldScreens.waitFor(OldClientJobsTest::okHttpIdle));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertEquals("[]", thrown.toString());
    }

    /** The older category detail opened by a link without its labels (IntentUtils), so it fetches them: none cached for this id. */
    private static ActivityController<GameCategoryDetailActivity> categoryDetail(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openGameCategoryDetail(from, "class", id, "Puzzle", null, 0);
        return Robolectric.buildActivity(GameCategoryDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** True when no OkHttp call thread runs a call or dies of one: each is back in its pool waiting for the next. */
    private static boolean okHttpIdle() {
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().matches("OkHttp (Dispatcher|http.*)")
                && !Arrays.toString(t.getValue()).contains("getTask"));
    }

    /** The stored sign-in is renewed with its refresh token. */
    @Test
    public void refreshTokenRenewsTheSignIn() throws Exception {
        String token = OldScreens.login().getRefreshToken();
        GBUserManager.getInstance().refreshUser();
        assertTrue(OldScreens.waitFor(() -> GBUserManager.getInstance().getUserInfo() != null
                && !token.equals(GBUserManager.getInstance().getUserInfo().getRefreshToken())));
        assertEquals("1001", GBUserManager.getInstance().getUserInfo().getUid());
    }

    /** A refresh token the server no longer knows signs the user out. */
    @Test
    public void unknownRefreshTokenSignsOut() throws Exception {
        OldScreens.login();
        server.stop();
        server = LocalServer.start(0);
        GBUserManager.getInstance().refreshUser();
        assertTrue(OldScreens.waitFor(() -> GBUserManager.getInstance().getUserInfo() == null));
    }

    /** The old splash fetches the startup config and keeps it for the next start. */
    @Test
    public void splashKeepsTheStartupConfig() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(GBApp.getContext(), SplashActivity.class)).setup();
        assertTrue(OldScreens.waitFor(() -> !ServerConfigStorage.getSplashRaw().isEmpty()));
        assertTrue(server.received().toString().contains("GET /v14/config/startUp/list.js"));
    }
}
