package cn.m4399.giab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.channel.CardFragment;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.order.status.OrderStatusFragment;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Paying with a prepaid card through the checkout; the pay server answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CardPayJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private ActivityController<GiabActivity> host;

    @Before
    public void setUp() throws Exception {
        Giab.init(new GiabConfig().appContext(ApplicationProvider.getApplicationContext()));
        PayEntryJobsTest.forgetPayConfig(); // each test a first checkout, with its game's config
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
        }
    }

    private static View named(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ChannelFragment checkout(int mode, int money) throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new Giab().app(new GiabApp().name("Demo game").union(mode == Giab.Mode_PAD ? "43998" : "game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(money).commodity("gold")).mark("mark1").mode(mode)
                .callback((r, order) -> { })
                .start(game);
        host = Robolectric.buildActivity(GiabActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup();
        return PayEntryJobsTest.waitFor(host.get(), ChannelFragment.class);
    }

    /** The channel tile named so, tapped. */
    private static void pick(ChannelFragment pay, String name) {
        View tile = named(pay.getView(), name);
        while (tile.getId() != R.id.container_channel_item) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** The card's amount tiles leave with the card; Alipay then pays the order's own amount. */
    @Test
    public void cardAmountsLeaveWithTheCard() throws Exception {
        ChannelFragment pay = checkout(Giab.Mode_SE, 50);
        android.widget.GridView amounts = pay.getView().findViewById(R.id.grid_handy_money);
        pick(pay, "Card");
        assertTrue(amounts.getAdapter().getCount() > 0);
        pick(pay, "Alipay");
        assertTrue(amounts.getAdapter() == null || amounts.getAdapter().getCount() == 0);
        pay.getView().findViewById(R.id.btn_confirm).performClick();
        assertNotNull(PayEntryJobsTest.waitFor(host.get(), OrderStatusFragment.class));
        String order = server.received().stream().filter(r -> r.contains("channel=")).findFirst().orElse("");
        assertTrue(order, order.contains("channel=77") && order.contains("money=50"));
    }

    /** On a pad: the card page shows the order (user, amount) the pad panel writes. */
    @Test
    public void padCardPageShowsTheOrder() throws Exception {
        ChannelFragment pay = checkout(Giab.Mode_PAD, 6);
        pick(pay, "Card");
        pay.getView().findViewById(R.id.btn_confirm).performClick();
        CardFragment input = PayEntryJobsTest.waitFor(host.get(), CardFragment.class);
        assertEquals("player", ((TextView) input.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Amount: 6 yuan", ((TextView) input.getView().findViewById(R.id.order_assign)).getText().toString());
    }

    /** On a pad: on a phone that writes decimals with a comma the pad panel still prices the order at the currency's rate. */
    @Test
    public void padPriceUnderACommaLocale() throws Exception {
        java.util.Locale kept = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ChannelFragment pay = checkout(Giab.Mode_PAD, 6);
            assertEquals("Balance used: 600", ((TextView) pay.getView().findViewById(R.id.order_equal_currency)).getText().toString());
        } finally {
            java.util.Locale.setDefault(kept);
        }
    }

    /** Picking the card channel asks for the card's serial and PIN, which go with the order; it ends unpaid. */
    @Test
    public void cardDetailsGoWithTheOrder() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new Giab().app(new GiabApp().name("Demo game").union("game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(6).commodity("gold")).mark("mark1")
                .callback((r, order) -> { })
                .start(game);
        host = Robolectric.buildActivity(GiabActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup();
        ChannelFragment pay = PayEntryJobsTest.waitFor(host.get(), ChannelFragment.class);
        View card = named(pay.getView(), "Card");
        while (card.getId() != R.id.container_channel_item) {
            card = (View) card.getParent();
        }
        card.performClick();
        pay.getView().findViewById(R.id.btn_confirm).performClick();

        CardFragment input = PayEntryJobsTest.waitFor(host.get(), CardFragment.class);
        // added on top of the checkout, the card screen covers it
        com.h4399.gamebox.ui.OldScreens.frame(host.get().getWindow().getDecorView());
        assertNotNull(input.getView().getBackground());
        assertTrue(input.getView().getHeight() >= pay.getView().getHeight());
        ((EditText) input.getView().findViewById(R.id.edt_card_serial)).setText("C123456789012345");
        ((EditText) input.getView().findViewById(R.id.edt_card_cipher)).setText("P789012345678901");
        input.getView().findViewById(R.id.btn_confirm).performClick();

        assertNotNull(PayEntryJobsTest.waitFor(host.get(), OrderStatusFragment.class));
        String order = server.received().stream().filter(r -> r.contains("kastr")).findFirst().orElse("");
        assertTrue(order, order.contains("kastr=C123456789012345") && order.contains("kapwd=P789012345678901"));
    }
}
