package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.game.reservation.ReservationGameFragment;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.ui.dialog.H5LimitOperateDialog;
import com.h4399.gamebox.ui.dialog.H5NameAuthConfirmDialog;
import com.h4399.gamebox.ui.dialog.H5NameAuthExitDialog;
import com.h4399.gamebox.ui.dialog.H5NameAuthSuccessDialog;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The current dialogs, shown from the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class CurrentDialogJobsTest {
    @ClassRule
    public static final TestRule tapGate = OldScreens.tapGate();

    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    /** Adds the page's fragment to an activity and makes it the visible page, as its pager does. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return activity;
    }

    private static View firstRowView(Fragment fragment, int id) throws InterruptedException {
        View[] found = new View[1];
        ModuleJobs.waitFor(() -> {
            RecyclerView list = findList(fragment.getView());
            View row = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
            found[0] = row == null ? null : row.findViewById(id);
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** OLDA-114: reserving a new game shows the reserve dialog; with no WeChat bound its button opens the WeChat reminder, on its
     *  card at a phone's size (both buttons read there); its Copy asks for WeChat (not installed here), its close closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reserveDialogLeadsToWeChatReminder() throws Exception {
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        ModuleJobs.login();
        // the privacy terms were agreed to at the first start
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ReservationGameFragment page = ReservationGameFragment.newInstance();
        FragmentActivity activity = host(page);
        firstRowView(page, R.id.btn_game_item_play).performClick();
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5GameReserveDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View positive = dialog.findViewById(R.id.dlg_btn_positive);
        assertEquals(View.VISIBLE, positive.getVisibility());
        positive.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment remind = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_wechat_remind");
        assertNotNull(remind);
        shadowOf(Looper.getMainLooper()).idle();
        View window = remind.getDialog().getWindow().getDecorView(), close = window.findViewById(R.id.iv_close);
        TextView bind = window.findViewById(R.id.btn_bind), copy = window.findViewById(R.id.btn_copy);
        ModuleScreens.assertOnCard(window, (View) close.getParent());
        SplashStartTest.assertDrawnApart(bind, bind);
        SplashStartTest.assertDrawnApart(copy, copy);
        copy.performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.game_wechat_no_install)));
        close.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_wechat_remind"));
    }

    /** OLDA-115, CORE-24: a comment needing a bound phone or real name offers both; for a user with neither, each row opens the server's page for it, and the comment waits. */
    @Test
    public void limitDialogOffersBothWays() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleJobs.login();
        GlobalStorage.getInstance().setComment(3);
        boolean[] allowed = new boolean[1];
        RegularizationUtils.checkLevelOne(page, () -> allowed[0] = true);
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5LimitOperateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_idcard).getVisibility());
        ModuleJobs.pause(); // the router drops a tap within 800 ms of the last
        dialog.findViewById(R.id.ll_mobile).performClick();
        assertTrue(ModuleJobs.nextIntent().getStringExtra("key_url").endsWith("/account/phone.html"));
        ModuleJobs.pause();
        dialog.findViewById(R.id.ll_idcard).performClick();
        assertTrue(ModuleJobs.nextIntent().getStringExtra("key_url").endsWith("/account/realname.html"));
        assertFalse(allowed[0]);
    }

    /** OLDA-116, OLDA-117, OLDA-118: the real-name dialogs as the real-name screen builds them: confirm goes on, exit leaves, success reports. */
    @Test
    public void nameAuthDialogsReportTheirButtons() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        new H5NameAuthConfirmDialog.Builder(page).setCancelable(false).setMessage("<b>Check</b> your id")
                .setPositiveButtonListener((d, which) -> d.dismiss())
                .setNegativeButtonListener((d, which) -> clicks.add("submit")).build().show();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Check your id", ((TextView) confirm.findViewById(R.id.tv_warm_tip_content)).getText().toString());
        confirm.findViewById(R.id.dlg_btn_negative).performClick();

        new H5NameAuthExitDialog.Builder(page).setCancelable(false)
                .setPositiveButtonListener((d, which) -> d.dismiss())
                .setNegativeButtonListener((d, which) -> page.finish()).build().show();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.warm_tip_content), ((TextView) exit.findViewById(R.id.tv_warm_tip_content)).getText().toString());
        exit.findViewById(R.id.dlg_btn_negative).performClick();

        new H5NameAuthSuccessDialog.Builder(page).setCancelable(false).setMessage("Done")
                .setPositiveButtonListener((d, which) -> clicks.add("result")).build().show();
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.dlg_btn_positive).performClick();

        assertEquals(Arrays.asList("submit", "result"), clicks);
        assertTrue(page.isFinishing());
        assertFalse(confirm.isShowing() || exit.isShowing() || success.isShowing());
    }
}
