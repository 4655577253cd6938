package com.h4399.gamebox.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's actions (module-b): reserving a game, the popup notice, the recent-play strip. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private ActivityController<FragmentActivity> controller;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        GlobalStorage.getInstance().setPrivacyPolicy(true);
        ModuleJobs.login();
        ModuleJobs.pause();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Hosts the home tab as MainFragment's pager does (shown page) and waits for the server's feed. */
    private FragmentActivity showHome() throws InterruptedException {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.setUserVisibleHint(true);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> list.getAdapter().getItemCount() > 1));
        return host;
    }

    /** The reserve button of an upcoming game's home row stores the reservation and shows the reserve dialog, then the WeChat reminder. */
    @Test
    public void reserveGame() throws Exception {
        FragmentActivity host = showHome();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> list.getAdapter().getItemCount() == 5));
        list.scrollToPosition(3); // the "Coming soon" single-column row
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View reserve = host.findViewById(R.id.btn_reservation_item);
        int dialogs = ShadowDialog.getShownDialogs().size();
        reserve.performClick();

        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs));
        assertEquals(2, ModuleJobs.userData("/v20/game/simple/3.json").get("apply_count").getAsInt());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(ModuleJobs.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("tag_wechat_remind") != null));
    }

    /** The app's popup notice shows on the home tab; closing it reports the close to the server. */
    @Test
    public void popupNotice() throws Exception {
        FragmentActivity host = showHome();
        AppPopupConfigEntity popup = new Gson().fromJson("{\"id\": 5, \"img\": \"\", \"action\": \"\", \"start_time\": \"1\","
                + " \"end_time\": \"9\", \"current_time\": \"5\", \"frequency\": 1, \"show_close\": 1}", AppPopupConfigEntity.class);
        LiveDataBus.getInstance().with("home_popup", AppPopupConfigEntity.class).post(popup);

        assertTrue(ModuleJobs.waitFor(() -> host.findViewById(R.id.iv_close) != null));
        host.findViewById(R.id.iv_close).performClick();

        assertTrue(ModuleJobs.waitFor(() -> server.received().contains("POST /v20/app/popupStat {id=5, type=2}")));
        assertEquals(null, host.findViewById(R.id.iv_notice));
    }

    /**
     * The recent-play strip lists the played games; long-press and delete drops one (one request) on the server and from the strip.
     * On a phone's first screen the strip (wrapping its icons) and the modules leave room for the "Coming soon" module.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recentPlayDelete() throws Exception {
        FragmentActivity host = showHome();
        RecyclerView strip = host.findViewById(R.id.recycler_view_history);
        assertTrue(ModuleJobs.waitFor(() -> strip.getAdapter().getItemCount() == 2));
        assertTrue(ModuleScreens.texts(host), ModuleJobs.waitFor(() -> ModuleScreens.inView(host, "Coming soon")));
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 400);
        assertEquals(2, strip.getChildCount()); // both played games in view side by side

        strip.getChildAt(0).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();

        assertTrue(ModuleJobs.waitFor(() -> strip.getAdapter().getItemCount() == 1));
        assertEquals(1, ModuleJobs.userData("/v20/game/homeRecord").getAsJsonArray("list").size());
        ModuleJobs.settle();
        assertEquals(1, server.received().stream().filter(r -> r.startsWith("POST /v20/game/deleteRecord")).count());
    }

    /** A reserved game's button cancels: the server's count drops, the row turns unreserved, a toast says so. */
    @Test
    public void cancelReservation() throws Exception {
        ModuleJobs.post("/v20/applyGame/apply", "game_id", "3", "apply", "1");
        showHome();
        GameInfoEntity game = new GameInfoEntity();
        game.gameId = "3";
        game.applied = 1;
        home.onReserve(game);

        assertTrue(ModuleJobs.waitFor(() -> game.applied == 0));
        assertEquals(1, ModuleJobs.userData("/v20/game/simple/3.json").get("apply_count").getAsInt());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.game_reserve_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** No popup notice before the privacy policy is agreed. */
    @Test
    public void noPopupBeforePrivacy() throws Exception {
        FragmentActivity host = showHome();
        GlobalStorage.getInstance().setPrivacyAgreed(false);
        AppPopupConfigEntity popup = new Gson().fromJson("{\"id\": 6, \"img\": \"\", \"action\": \"\", \"start_time\": \"1\","
                + " \"end_time\": \"9\", \"current_time\": \"5\", \"frequency\": 1, \"show_close\": 1}", AppPopupConfigEntity.class);
        LiveDataBus.getInstance().with("home_popup", AppPopupConfigEntity.class).post(popup);
        ModuleJobs.settle();
        assertEquals(null, host.findViewById(R.id.iv_notice));
    }
}
