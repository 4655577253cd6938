package com.h4399.gamebox.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.gamecategory.GameCategoryInfo;
import com.h4399.gamebox.provider.storage.ServerConfigStorage;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.SplashActivity;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** OLDB-96: the cached client answers from its cache for a day, even with the server gone. */
    @Test
    public void cachedClientKeepsAnswers() {
        GameCategoryInfo first = GameCategoryService.getInstance().getCategories(false).toBlocking().first();
        server.stop();
        GameCategoryInfo again = GameCategoryService.getInstance().getCategories(false).toBlocking().first();
        assertEquals(first.getSubCategoryList().size(), again.getSubCategoryList().size());
        assertTrue(again.getSubCategoryList().size() > 0);
    }

    /** OLDB-97: the stored sign-in is renewed with its refresh token. */
    @Test
    public void refreshTokenRenewsTheSignIn() throws Exception {
        String token = OldScreens.login().getRefreshToken();
        GBUserManager.getInstance().refreshUser();
        assertTrue(OldScreens.waitFor(() -> GBUserManager.getInstance().getUserInfo() != null
                && !token.equals(GBUserManager.getInstance().getUserInfo().getRefreshToken())));
        assertEquals("1001", GBUserManager.getInstance().getUserInfo().getUid());
    }

    /** OLDB-97: a refresh token the server no longer knows signs the user out. */
    @Test
    public void unknownRefreshTokenSignsOut() throws Exception {
        OldScreens.login();
        server.stop();
        server = LocalServer.start(0);
        GBUserManager.getInstance().refreshUser();
        assertTrue(OldScreens.waitFor(() -> GBUserManager.getInstance().getUserInfo() == null));
    }

    /** OLDB-99: the old splash fetches the startup config and keeps it for the next start. */
    @Test
    public void splashKeepsTheStartupConfig() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(GBApp.getContext(), SplashActivity.class)).setup();
        assertTrue(OldScreens.waitFor(() -> !ServerConfigStorage.getSplashRaw().isEmpty()));
        assertTrue(server.received().toString().contains("GET /v14/config/startUp/list.js"));
    }
}
