package com.h4399.gamebox.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.h4399.gamebox.R;
import com.h4399.gamebox.StartProgram;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.guide.FunctionGuideStorage;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.app.main.MainFragment;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.app.provider.GameRoomProvider;
import com.h4399.gamebox.app.provider.PraiseProvider;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.app.provider.SquareProvider;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.home.HomeFragment;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's helpers: top bar, app config, function guide, public notice, service contracts. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartProgram.startProviders(app);
        ModuleJobs.routeFromThisApp();
        GlobalStorage.getInstance().setPrivacyAgreed(true); // as agreeing on the splash leaves it
        H5UserManager.getInstance().logout();
        ActivityStackManager.getInstance().finishAllActivities();
    }

    @After
    public void tearDown() {
        ActivityStackManager.getInstance().finishAllActivities(); // the next test starts as a new process
    }

    private FragmentActivity main() throws Exception {
        FragmentActivity main = ModuleJobs.open("/app/home", null);
        ModuleJobs.waitFor(() -> !GlobalStorage.getInstance().getPlaceholder().isEmpty()
                && server.received().stream().anyMatch(r -> r.startsWith("POST /v20/app/check")));
        return main;
    }

    private static HomeFragment home(FragmentActivity main) {
        MainFragment tab = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        return (HomeFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    /** The main screen stores the server's app config (the comment and message boxes' placeholder, teen-mode settings). */
    @Test
    public void mainScreenStoresTheAppConfig() throws Exception {
        main();
        assertEquals("Say something…", GlobalStorage.getInstance().getPlaceholder());
        assertNotNull(TeenModeStorage.getInstance().getTeenModeConfig());
    }

    /** The top bar's search box opens the search screen, its sign-in icon asks a guest to log in first. */
    @Test
    public void topBarOpensSearchAndSignIn() throws Exception {
        FragmentActivity main = main();
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        tab.findViewById(R.id.tv_main_search).performClick();
        // the intent only: a search page left alive would take a later search page's keyword
        assertEquals("com.h4399.gamebox.module.search.main.SearchActivity", ModuleJobs.nextIntent().getComponent().getClassName());
        Thread.sleep(900); // taps closer than 800 ms are dropped as rapid clicks
        tab.findViewById(R.id.iv_main_sign).performClick();
        Activity next = ModuleJobs.next();
        assertEquals("com.h4399.gamebox.app.core.interceptors.CommonProxyActivity", next.getClass().getName());
    }

    /** The home guide covers the screen once, dim with its hint; a tap removes it for good. The other guides show alike. */
    @Test
    public void functionGuideShowsOnce() throws Exception {
        FragmentActivity main = main();
        ViewGroup content = main.findViewById(android.R.id.content);
        int before = content.getChildCount();
        home(main).showGuide();
        assertEquals(before + 1, content.getChildCount());
        assertGuideShows(content.getChildAt(before), main.getString(R.string.h5_guide_home_hint));
        content.getChildAt(before).performClick();
        assertEquals(before, content.getChildCount());
        assertTrue(FunctionGuideStorage.getInstance().isGuideShown("guide_home"));
        home(main).showGuide();
        assertEquals(before, content.getChildCount());
        // the other screens' guides (web games, interaction, player shares, categories) likewise: a dim layer with its hint
        int[][] guides = {{R.layout.h5_guide_web_game, R.string.h5_guide_web_game_hint},
                {R.layout.h5_guide_interaction_trend, R.string.h5_guide_interaction_trend_hint},
                {R.layout.h5_guide_interaction_album, R.string.h5_guide_interaction_album_hint},
                {R.layout.h5_guide_square_watch_list, R.string.h5_guide_square_watch_list_hint},
                {R.layout.h5_guide_game_category, R.string.h5_guide_game_category_hint},
                {R.layout.h5_guide_game_category2, R.string.h5_guide_game_category2_hint}};
        for (int[] guide : guides) {
            FunctionGuideUtils.showGuide(main, guide[0], "guide_" + guide[0]);
            assertGuideShows(content.getChildAt(before), main.getString(guide[1]));
            content.getChildAt(before).performClick();
            assertEquals(before, content.getChildCount());
        }
    }

    /** The guide covers the screen with a dim layer (the screen shows through it) and shows its hint in view. */
    private static void assertGuideShows(View guide, String hint) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) guide.getParent();
        assertEquals(content.getWidth(), guide.getWidth());
        assertEquals(content.getHeight(), guide.getHeight());
        int dim = ((ColorDrawable) guide.getBackground()).getColor();
        assertTrue(Integer.toHexString(dim), Color.alpha(dim) > 0 && Color.alpha(dim) < 255);
        TextView label = (TextView) ((ViewGroup) guide).getChildAt(0);
        assertEquals(hint, label.getText().toString());
        assertTrue(hint, ModuleScreens.inView(label));
    }

    /** The config's popup (frequency 1: every start) shows over the home screen; closing it reports the status to the server. */
    @Test
    public void publicNoticeShowsAndReportsItsClose() throws Exception {
        FragmentActivity main = main();
        ViewGroup content = main.findViewById(android.R.id.content);
        int before = content.getChildCount();
        AppPopupConfigEntity popup = new Gson().fromJson("{\"id\": 7, \"img\": \"\", \"action\": \"\", \"start_time\": \"1\","
                + " \"end_time\": \"9\", \"current_time\": \"5\", \"frequency\": 1, \"show_close\": 1}", AppPopupConfigEntity.class);
        // as MainViewModel.loadAppConfig posts the popup of the config
        LiveDataBus.getInstance().with("home_popup", AppPopupConfigEntity.class).post(popup);
        ModuleJobs.waitFor(() -> content.getChildCount() > before);
        View notice = content.getChildAt(before);
        notice.findViewById(R.id.iv_close).performClick();
        assertEquals(before, content.getChildCount());
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v20/app/popupStat"))));
    }

    /** Each service contract resolves through ARouter to its module's implementation. */
    @Test
    public void serviceContractsResolveByPath() {
        Object[][] services = {{"/game/list/service", GameListProvider.class}, {"/game/room/list/service", GameRoomProvider.class},
                {"/game/play/service", GamePlayProvider.class}, {"/search/service", SearchProvider.class},
                {"/chatgroup/service", ChatGroupProvider.class}, {"/usercenter/service", UserCenterProvider.class},
                {"/square/activity/service", SquareProvider.class}, {"/comment/submit", CommentProvider.class},
                {"/comment/praise", PraiseProvider.class}};
        for (Object[] service : services) {
            Object found = ARouter.getInstance().build((String) service[0]).navigation();
            assertTrue((String) service[0], ((Class<?>) service[1]).isInstance(found));
        }
    }
}
