package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The comment and voucher helpers the module screens call before acting. */
@RunWith(RobolectricTestRunner.class)
public class CurrentCommentUtilJobsTest {
    @ClassRule
    public static final TestRule tapGate = OldScreens.tapGate();

    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    /** With the etiquette test switched off on the server, commenting goes on and no pass is stored. */
    @Test
    public void etiquetteCheckLetsCommentThrough() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleJobs.login();
        GlobalStorage.getInstance().setComment(0);
        List<Boolean> results = new ArrayList<>();
        EtiquetteUtils.checkEtiquette(activity, passed -> {
            results.add(passed);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(ModuleJobs.waitFor(() -> !results.isEmpty()));
        assertEquals(true, results.get(0));
        assertFalse(CommentStorage.getInstance().isEtiquetteTested());
    }

    /** Liking a comment reaches the server and, on its answer, lets the list count it. */
    @Test
    public void praiseRunsBlockOnServerAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleJobs.login();
        GlobalStorage.getInstance().setGood(0);
        boolean[] counted = new boolean[1];
        PraiseUtils.praiseComment(activity, "1", "61", "game", () -> {
            counted[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(ModuleJobs.waitFor(() -> counted[0]));
    }

    /** A voucher row's description opens its dialog; receivability follows the recharge limit. */
    @Test
    public void voucherDescriptionAndReceiveLimit() throws Exception {
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Gson gson = new Gson();
        VoucherEntity usable = gson.fromJson("{\"state\":0,\"limit_text\":\"over 10\",\"description\":\"Any game\"}", VoucherEntity.class);
        assertTrue(VoucherUtils.isVoucherUsable(usable));
        VoucherUtils.showDescriptionDialog(activity, usable);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("voucher-description"));

        assertTrue(VoucherUtils.isReceivable(gson.fromJson("{\"receive_limit_type\":2,\"receive_limit_value\":100,\"recharge_money\":100}", VoucherEntity.class)));
        assertFalse(VoucherUtils.isReceivable(gson.fromJson("{\"receive_limit_type\":2,\"receive_limit_value\":100,\"recharge_money\":99}", VoucherEntity.class)));
        assertFalse(VoucherUtils.isVoucherUsable(gson.fromJson("{\"state\":2,\"range_type\":1,\"extra\":\"x\"}", VoucherEntity.class)));
    }

    /** The user and ad URIs name the content provider the manifest declares. */
    @Test
    public void providerUrisNameDeclaredProvider() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = AppProvidersUtils.getH5UserUri(app).getAuthority();
        assertEquals(authority, AppProvidersUtils.getH5AdUri(app).getAuthority());
        assertNotNull(app.getPackageManager().resolveContentProvider(authority, 0));
        assertEquals("/h5user", AppProvidersUtils.getH5UserUri(app).getPath());
    }
}
