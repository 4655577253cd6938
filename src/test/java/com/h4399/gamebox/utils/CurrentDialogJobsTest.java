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

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import com.google.gson.Gson;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.AuthInfoEntity;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.splash.SplashStartTest;
import com.h4399.gamebox.module.usercenter.personal.NameAuthenticationViewModel;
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

    /** Reserving a new game shows the reserve dialog; with no WeChat bound its button opens the WeChat reminder, on its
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

    /** A comment needing a bound phone or real name offers both; for a user with neither, each row opens the server's page for it, and the comment waits. */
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

    /**
     * The real-name page's dialogs as a user meets them, each a card centred in its window, its words and
     * buttons read: back before verifying asks first ("Stay" keeps the page); an answer that the ID is a minor's asks to confirm
     * ("Confirm" shows the result).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nameAuthDialogsReportTheirButtons() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
        RouterHelper.UserCenter.openNameAuthentication(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        FragmentActivity auth = ModuleJobs.next();
        View form = auth.findViewById(R.id.layout_edit);
        assertTrue(ModuleJobs.waitFor(() -> form.getVisibility() == View.VISIBLE));

        auth.onBackPressed();
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5NameAuthExitDialog));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.warm_tip_content), ((TextView) exit.findViewById(R.id.tv_warm_tip_content)).getText().toString());
        ModuleScreens.assertOnCard(exit, R.id.dlg_btn_negative, R.id.dlg_btn_positive);
        TextView tip = exit.findViewById(R.id.tv_warm_tip_content); // its highlighted words read on the card too
        for (android.text.style.ForegroundColorSpan span : ((android.text.Spanned) tip.getText()).getSpans(0, tip.length(), android.text.style.ForegroundColorSpan.class)) {
            assertTrue(ModuleScreens.readable(span.getForegroundColor(), tip));
        }
        exit.findViewById(R.id.dlg_btn_positive).performClick(); // "Stay"
        assertFalse(exit.isShowing() || auth.isFinishing());

        // the page's answer for an ID that is a minor's, to confirm again (the local server answers adults only)
        AuthInfoEntity minor = new Gson().fromJson("{\"cert\":0,\"type\":\"done\",\"reconfirm\":1,\"adult\":0,"
                + "\"res_tips\":{\"type\":\"ok\",\"content\":\"This ID is a minor's. Is it right?\"},"
                + "\"cert_tips\":{\"content\":\"Your real name is verified.\",\"button\":\"\"}}", AuthInfoEntity.class);
        ViewModelProviders.of(auth).get(NameAuthenticationViewModel.class).getAuthInfoLiveData().setValue(minor);
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5NameAuthConfirmDialog));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ModuleScreens.assertOnCard(confirm, R.id.dlg_btn_negative, R.id.dlg_btn_positive);
        confirm.findViewById(R.id.dlg_btn_negative).performClick(); // "Confirm"
        assertFalse(confirm.isShowing());
        assertTrue(ModuleScreens.shows(auth, "Your real name is verified.") && form.getVisibility() != View.VISIBLE);
    }
}
