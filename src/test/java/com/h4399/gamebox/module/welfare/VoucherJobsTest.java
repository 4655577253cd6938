package com.h4399.gamebox.module.welfare;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.welfare.data.WelfareRepository;
import com.h4399.gamebox.module.welfare.voucher.VoucherReceiveDialogFragment;
import com.h4399.gamebox.module.welfare.voucher.data.VoucherRepository;
import com.h4399.gamebox.utils.VoucherUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Claiming a voucher for a role, the "received" prompt and the voucher description sheet (module-b). */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.login();
        ModuleJobs.pause();
    }

    private static DialogFragment sheet(AppCompatActivity host, String tag) {
        Fragment sheet = host.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet instanceof DialogFragment && ((DialogFragment) sheet).getDialog() != null ? (DialogFragment) sheet : null;
    }

    private static boolean sheetShows(AppCompatActivity host, String tag, String text) {
        DialogFragment sheet = sheet(host, tag);
        return sheet != null && ModuleScreens.texts(sheet.getDialog().getWindow().getDecorView()).contains(text);
    }

    /**
     * The claim sheet picks the user's role (a tap on the role box opens the server/role picker, its rows on a card
     * centred on the phone's screen; a tap on a row picks it), its Claim readable; confirming claims the voucher and shows the "received" prompt.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void claimVoucherForRole() throws Exception {
        AppCompatActivity host = ModuleJobs.started(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        VoucherUtils.showThroughDialog("2", "21", "5 off", null, host.getSupportFragmentManager());
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "voucher-through", "Driver")));
        sheet(host, "voucher-through").getDialog().findViewById(R.id.ll_role).performClick();
        assertTrue(ModuleJobs.waitFor(() -> sheet(host, "gift_server_role_dialog_tag") != null));
        androidx.recyclerview.widget.RecyclerView rows = sheet(host, "gift_server_role_dialog_tag").getDialog().findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> rows.getChildCount() > 0 && ModuleScreens.holds(rows, "Server 1 - Driver")));
        ModuleScreens.assertOnCard(sheet(host, "gift_server_role_dialog_tag").getDialog().getWindow().getDecorView(), (android.view.View) rows.getParent());
        rows.getChildAt(0).performClick();
        assertTrue(ModuleJobs.waitFor(() -> sheet(host, "gift_server_role_dialog_tag") == null && sheetShows(host, "voucher-through", "Server 1")));
        assertTrue(ModuleScreens.readable(sheet(host, "voucher-through").getDialog().findViewById(R.id.btn_dialog_positive))); // CLAIM reads on its ground
        sheet(host, "voucher-through").getDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, VoucherReceiveDialogFragment.TAG, "Orders over 30")));
        android.widget.TextView ok = sheet(host, VoucherReceiveDialogFragment.TAG).getDialog().findViewById(R.id.btn_negative);
        assertTrue(ModuleScreens.inView(ok) && ok.getText().length() > 0); // the prompt's close button shows its word
        android.widget.TextView use = sheet(host, VoucherReceiveDialogFragment.TAG).getDialog().findViewById(R.id.btn_positive);
        assertTrue(ModuleScreens.readable(ok) && ModuleScreens.readable(use) && use.getCurrentTextColor() != ok.getCurrentTextColor()); // OK on its ground; "Go to game" (a game's voucher) on the dialog's
        android.app.Dialog prompt = sheet(host, VoucherReceiveDialogFragment.TAG).getDialog();
        for (int id : new int[] {R.id.tv_price_symbol, R.id.tv_voucher_type, R.id.tv_use_validity}) { // "¥", "All games", "Orders over 30" on the voucher's band
            assertTrue(ModuleScreens.readable(((android.widget.TextView) prompt.findViewById(id)).getCurrentTextColor(), prompt.findViewById(R.id.view_voucher)));
        }
        // the claimed voucher is the user's now (the repository answers on the main thread)
        int[] held = {-1};
        new VoucherRepository().loadUserVouchers(0).subscribe(list -> held[0] = list.dataList.size(), e -> { });
        assertTrue(ModuleJobs.waitFor(() -> held[0] == 1));
    }

    /** The description sheet of a recommended voucher (as the welfare tab's row opens it) shows its claim progress, readable; its close icon closes it. */
    @Test
    public void voucherDescription() throws Exception {
        AppCompatActivity host = ModuleJobs.started(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        VoucherEntity[] voucher = new VoucherEntity[1];
        new WelfareRepository().getRecommendVouchers().subscribe(list -> voucher[0] = list.dataList.get(0), e -> { });
        assertTrue(ModuleJobs.waitFor(() -> voucher[0] != null));
        VoucherUtils.showDescriptionDialog(host, voucher[0]);
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "voucher-description", "2 of 10 taken")));
        android.app.Dialog sheet = sheet(host, "voucher-description").getDialog();
        assertTrue(ModuleScreens.readable(sheet.findViewById(R.id.tv_voucher_progress_text)));
        android.widget.ImageView close = sheet.findViewById(R.id.iv_close);
        assertTrue(ModuleScreens.inView(close) && close.getDrawable() != null);
        close.performClick();
        assertTrue(ModuleJobs.waitFor(() -> !sheet.isShowing()));
    }
}
