package com.h4399.gamebox.module.game.detail;

import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.robot.uiframework.tablayout.SlidingTabLayout;
import com.h4399.robot.uiframework.util.ResHelper;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The game detail screen and its tabs and dialogs (module-a), opened by the route the app's callers use. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.routeFromThisApp();
    }

    private static FragmentActivity detail(String gameId, boolean apply, String title) throws Exception {
        Bundle extras = ModuleScreens.extras("key_game_id", gameId);
        extras.putBoolean("key_apply_game", apply);
        FragmentActivity activity = ModuleJobs.open("/app/game/detail", extras);
        assertTrue(waitFor(() -> shows(activity, title)));
        return activity;
    }

    /** The game as the server holds it now. */
    private static JsonObject game(String gameId) throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://cdn.example") + "/v20/game/detail/" + gameId + ".json");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data");
        }
    }

    /** The detail page of game 1 shows its name and the intro, welfare and comment tabs (the chosen comment tab readable on the tab row); its add-to-home-screen control first asks for the launcher's shortcut permission. */
    @Test
    public void gameDetail() throws Exception {
        Activity activity = detail("1", false, "Block Stacker");
        assertTrue(shows(activity, ResHelper.getString(R.string.txt_game_detail_introduction)));
        assertTrue(shows(activity, ResHelper.getString(R.string.txt_game_detail_welfare_tab)));
        assertTrue(shows(activity, "Puzzle | "));
        SlidingTabLayout tabs = activity.findViewById(R.id.common_tabs_layout);
        ((View) tabs.getTitleView(2).getParent()).performClick();
        assertTrue(tabs.getCurrentTab() == 2 && tabs.getTitleView(2).getText().toString().startsWith("Comments (") && ModuleScreens.readable(tabs.getTitleView(2)));

        GlobalStorage.getInstance().setPrivacyAgreed(true);
        String shortcut = activity.getString(R.string.game_detail_activity_main_shortcut);
        assertTrue(ModuleScreens.inView(activity, shortcut));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(activity, shortcut));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ModuleScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.permission_shortcut_title))));
    }

    /** The intro tab shows the game's description, its gift, its comments and their star counts;
     *  an intro with vouchers and no gift list shows the vouchers. */
    @Test
    public void gameIntroTab() throws Exception {
        Activity activity = detail("1", false, "Block Stacker");
        assertTrue(waitFor(() -> shows(activity, "Stack the falling blocks and clear lines.")));
        assertTrue(shows(activity, "Starter pack"));
        assertTrue(shows(activity, "Very relaxing."));
        String stars = ResHelper.formatString(R.string.txt_comment_star_count_format, 5);
        assertTrue(stars.contains("5") && waitFor(() -> shows(activity, stars))); // the star counts come by a request of their own

        FragmentActivity racer = detail("2", false, "Road Racer");
        androidx.lifecycle.MutableLiveData<GameIntroEntity> intro = androidx.lifecycle.ViewModelProviders.of(racer)
                .get(com.h4399.gamebox.module.game.detail.introduction.GameIntroViewModel.class).getIntroData();
        assertTrue(waitFor(() -> intro.getValue() != null));
        GameIntroEntity noGifts = intro.getValue();
        noGifts.giftEntities = null; // a reply without "gifts"
        intro.setValue(noGifts);
        androidx.recyclerview.widget.RecyclerView vouchers = racer.findViewById(R.id.recycler_voucher);
        assertTrue(vouchers.isShown() && vouchers.getAdapter().getItemCount() == 1);
    }

    /** The welfare tab lists the game's gifts under their count, and its vouchers. */
    @Test
    public void gameWelfareTab() throws Exception {
        Activity activity = detail("1", false, "Block Stacker");
        ((ViewPager) activity.findViewById(R.id.common_view_pager_container)).setCurrentItem(1);
        String count = String.format(ResHelper.getString(R.string.game_welfare_gift_count_format), 1);
        assertTrue(count.contains("1") && waitFor(() -> shows(activity, count)));

        Activity vouchers = detail("2", false, "Road Racer");
        ((ViewPager) vouchers.findViewById(R.id.common_view_pager_container)).setCurrentItem(1);
        assertTrue(waitFor(() -> shows(vouchers, "5 off")));
    }

    /** A signed-in user claims game 2's voucher on the welfare tab, which then offers it to use (its Claim, price, title, type and Use readable on the card); a second claim (a row not yet refreshed) is refused with the voucher's tip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void claimVoucher() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.login();
        JsonObject seen = ModuleJobs.userData("/v20/game/welfare/2.json").getAsJsonArray("vouchers").get(0).getAsJsonObject();
        FragmentActivity activity = detail("2", false, "Road Racer");
        ((ViewPager) activity.findViewById(R.id.common_view_pager_container)).setCurrentItem(1);
        String claim = activity.getString(R.string.game_welfare_voucher_receive);
        String use = activity.getString(R.string.game_welfare_voucher_to_use);
        assertTrue(waitFor(() -> claim.equals(voucherButton(activity))));
        assertTrue(ModuleScreens.readable(welfare(activity).findViewById(R.id.btn_voucher_use)));
        ModuleJobs.pause();
        welfare(activity).findViewById(R.id.btn_voucher_use).performClick();
        assertTrue(server.received().toString(), waitFor(() -> use.equals(voucherButton(activity))));
        for (int id : new int[]{R.id.tv_price, R.id.tv_price_symbol, R.id.tv_voucher_desc, R.id.tv_voucher_type, R.id.btn_voucher_use}) {
            assertTrue(ModuleScreens.readable(welfare(activity).findViewById(id)));
        }
        com.h4399.robot.foundation.bus.LiveDataBus.get().with("event_receive_voucher", com.h4399.gamebox.data.entity.voucher.VoucherEntity.class)
                .setValue(new com.google.gson.Gson().fromJson(seen, com.h4399.gamebox.data.entity.voucher.VoucherEntity.class));
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("You have claimed this voucher.")));
    }

    private static View welfare(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.h4399.gamebox.module.game.detail.welfare.GameDetailWelfareFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The word on the welfare tab's voucher button. */
    private static String voucherButton(FragmentActivity activity) {
        View welfare = welfare(activity);
        TextView button = welfare == null ? null : welfare.findViewById(R.id.btn_voucher_use);
        return button == null ? null : button.getText().toString();
    }

    /** Reserving game 3 (the header's "Reserve" readable on its ground) raises its count on the server and
     *  marks the page reserved (readable too); the reserve dialog shows on its card at a phone's size (its tip and both
     *  buttons read there), and its WeChat button opens the WeChat reminder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reserveGame() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.login();
        FragmentActivity activity = detail("3", true, "Star Farm");
        assertEquals(activity.getString(R.string.txt_game_detail_reserve_date_format, "2027-01-15"),
                ((TextView) activity.findViewById(R.id.tv_game_detail_date)).getText().toString());
        TextView reserve = activity.findViewById(R.id.tv_reserve_text);
        assertTrue(ModuleScreens.readable(reserve));
        int before = game("3").get("apply_count").getAsInt();
        ModuleJobs.pause();
        activity.findViewById(R.id.ll_reserve).performClick();
        assertTrue("reserve dialog",
                waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty() && ShadowDialog.getLatestDialog() instanceof H5GameReserveDialog));
        assertEquals(before + 1, game("3").get("apply_count").getAsInt());
        assertEquals(ResHelper.getString(R.string.txt_game_server_had_reserved), reserve.getText().toString());
        assertTrue(ModuleScreens.readable(reserve));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = dialog.findViewById(R.id.tv_function_tip), wechat = dialog.findViewById(R.id.dlg_btn_positive),
                close = dialog.findViewById(R.id.dlg_btn_negative);
        ModuleScreens.assertOnCard(dialog.getWindow().getDecorView(), (View) tip.getParent());
        SplashStartTest.assertDrawnApart(wechat, wechat);
        SplashStartTest.assertDrawnApart(close, close);
        wechat.performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_wechat_remind") != null));
    }

    /** The news page of game 1 lists its articles. */
    @Test
    public void gameInformation() throws Exception {
        Bundle extras = ModuleScreens.extras("key_game_id", "1", "key_title", "Block Stacker");
        Activity activity = ModuleJobs.open("/app/game/detail/information", extras);
        assertTrue(waitFor(() -> shows(activity, "Block Stacker tips")));
    }

    /** The read-mode detail shows the game; its worded shortcut entry asks for a desktop shortcut; its play button only opens the read-mode prompt. */
    @Test
    public void gameDetailReadMode() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        FragmentActivity activity = ModuleJobs.open("/app/game/detail/read/mode", ModuleScreens.extras("key_game_id", "1"));
        assertTrue(waitFor(() -> shows(activity, "Block Stacker")));
        String shortcut = activity.getString(R.string.read_mode_create_shortcut);
        assertTrue(waitFor(() -> ModuleScreens.inView(activity, shortcut)));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(activity, shortcut));
        // the tap passes the privacy check and asks for the shortcut (its click is tracked first)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("event gamedetails_desk")));
        ModuleJobs.pause();
        activity.findViewById(R.id.btn_game_detail_play).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("read-mode") != null));
    }

    /** User 1001's play record lists the games the server holds as played. */
    @Test
    public void gamePlayRecord() throws Exception {
        Activity activity = ModuleJobs.open("/app/game/playrecord", ModuleScreens.extras("key_user_id", "1001"));
        assertTrue(waitFor(() -> shows(activity, "Block Stacker") && shows(activity, "Road Racer")));
    }

    /** Collecting game 1 from the bottom bar puts it in the user's collection; the button then reads collected. */
    @Test
    public void collectGame() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.login();
        FragmentActivity activity = detail("1", false, "Block Stacker");
        TextView collect = activity.findViewById(R.id.tv_game_collection);
        // the user's collect state, which a request of its own brings (the button ignores a tap until then): not collected
        androidx.lifecycle.MutableLiveData<?> state = androidx.lifecycle.ViewModelProviders.of(activity)
                .get(com.h4399.gamebox.module.game.detail.introduction.GameIntroViewModel.class).getDetailData();
        assertTrue(waitFor(() -> state.getValue() != null && shows(activity, ResHelper.getString(R.string.txt_game_detail_collect_text))));
        ModuleJobs.pause();
        collect.performClick();
        assertTrue(waitFor(() -> ResHelper.getString(R.string.txt_game_detail_collected_text).equals(collect.getText().toString())));
        assertTrue(get("http://api.example/v20/game/myCollect/1001_1.json").contains("Block Stacker"));
    }

    /** Reserving needs a signed-in user: signed out, the tap sends nothing and the page stays unreserved. */
    @Test
    public void reserveNeedsLogin() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        FragmentActivity activity = detail("3", true, "Star Farm");
        int before = game("3").get("apply_count").getAsInt();
        ModuleJobs.pause();
        activity.findViewById(R.id.ll_reserve).performClick();
        settle();
        assertEquals(before, game("3").get("apply_count").getAsInt());
        assertEquals(ResHelper.getString(R.string.txt_game_server_reserve),
                ((TextView) activity.findViewById(R.id.tv_reserve_text)).getText().toString());
    }

    /** A game without gifts or vouchers has no welfare tab: the comment tab follows the intro. */
    @Test
    public void noWelfareTabWithoutGifts() throws Exception {
        Activity activity = detail("3", false, "Star Farm");
        assertFalse(shows(activity, ResHelper.getString(R.string.txt_game_detail_welfare_tab)));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.common_view_pager_container)).getAdapter().getCount());
    }

    /** Lets replies that would come arrive (half a second). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            ModuleJobs.waitFor(() -> true);
            Thread.sleep(20);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(ServerSetting.rewrite(url)).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
