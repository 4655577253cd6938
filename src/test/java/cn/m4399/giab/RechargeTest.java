package cn.m4399.giab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.m4399.api.GiabApp;
import cn.m4399.api.GiabBill;
import cn.m4399.api.GiabResult;
import cn.m4399.api.GiabUser;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatusFragment;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The payment SDK's checkout against the local server, whose billing answers every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        cn.m4399.gdui.api.Giab.getInstance().init(ApplicationProvider.getApplicationContext());
        ChannelResolver.clear("55"); // the SDK keeps its first context's prefs: a WeChat order of an earlier test is remembered
        PayEntryJobsTest.forgetPayConfig(); // each test a first checkout, with its game's config
    }

    private static <T extends Fragment> T waitFor(FragmentActivity host, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static ActivityController<GiabActivity> checkout(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        return ModuleJobs.started(Robolectric.buildActivity(GiabActivity.class, intent).setup());
    }

    /** The JS bridge's recharge loads the pay config, pays, and ends unpaid on the status page, which covers the checkout. */
    @Test
    public void rechargeEndsUnpaid() throws Exception {
        final GiabResult[] result = new GiabResult[1];
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        cn.m4399.gdui.api.Giab.getInstance().recharge(game,
                new GiabUser("1001", "player", "Player", "token1001", "1"),
                new GiabApp("Demo game", "", "game1"), new GiabBill("gold", 6, true), "mark1",
                (r, bill) -> result[0] = r);

        ActivityController<GiabActivity> host = checkout(game);
        ChannelFragment pay = waitFor(host.get(), ChannelFragment.class);
        pay.getView().findViewById(R.id.btn_confirm).performClick();

        OrderStatusFragment status = waitFor(host.get(), OrderStatusFragment.class);
        assertNotNull(status);
        assertEquals("unpaid", ((TextView) status.getView().findViewById(R.id.status_details)).getText().toString());
        assertNotNull(status.getView().getBackground()); // it covers the checkout it is added over
        assertEquals(android.widget.LinearLayout.VERTICAL, ((android.widget.LinearLayout) status.getView().findViewById(R.id.container_warm_tips)).getOrientation());
        host.get().finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result[0].isSuccess());
        assertEquals(3, result[0].getCode());
    }

    /** The channel model from the pay server without any screen, first channel recommended; the SDK version. */
    @Test
    public void modelListsTheServerChannels() throws Exception {
        final cn.m4399.giab.api.GiabModel[] model = new cn.m4399.giab.api.GiabModel[1];
        new Giab().app(new cn.m4399.giab.api.GiabApp().key("demo").union("game1")).getModel((r, m) -> model[0] = m);
        for (int i = 0; i < 200 && model[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, model[0].channels.size());
        assertEquals(cn.m4399.giab.api.GiabModel.AliPay, model[0].recommend.id);
        assertEquals("2.9.0-SNAPSHOT+90", Giab.getVersion());
    }

    /** A channel tile's container drawn alone: the colour of its bottom edge, and of its ground below the name. */
    private static int[] drawn(android.view.View tile) {
        android.view.View box = tile.findViewById(R.id.container_channel_item);
        android.graphics.Bitmap art = android.graphics.Bitmap.createBitmap(box.getWidth(), box.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        box.draw(new android.graphics.Canvas(art));
        return new int[]{art.getPixel(box.getWidth() / 2, box.getHeight() - 1), art.getPixel(box.getWidth() / 2, box.getHeight() - 6)};
    }

    /** The pay screen takes the layout and panel of the recharge mode. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // names measured as drawn
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void payScreenPerMode() throws Exception {
        // the pad mode serves only the special app union 43998
        int[][] modes = {{Giab.Mode_SE, R.string.action_next_step}, {Giab.Mode_NSE, R.string.action_confirm_pay_cp},
                {Giab.Mode_CP, R.string.action_confirm_pay_cp}, {Giab.Mode_PAD, R.string.action_confirm_pad}};
        for (int[] mode : modes) {
            PayEntryJobsTest.forgetPayConfig(); // each checkout with its game's config
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            String union = mode[0] == Giab.Mode_PAD ? "43998" : "game1";
            new Giab().app(new cn.m4399.giab.api.GiabApp().name("Demo game").union(union))
                    .user(new cn.m4399.giab.api.GiabUser("1001", "player", "Player", "token1001", "1"))
                    .order(new GiabOrder(6).commodity("gold")).mark("mark" + mode[0]).mode(mode[0])
                    .callback((r, order) -> { })
                    .start(game);
            ActivityController<GiabActivity> host = checkout(game);
            ChannelFragment pay = waitFor(host.get(), ChannelFragment.class);
            TextView confirm = pay.getView().findViewById(R.id.btn_confirm);
            assertEquals(game.getString(mode[1]), confirm.getText().toString());
            assertEquals(mode[0] == Giab.Mode_SE, pay.getView().findViewById(R.id.container_currency_balance) != null);
            com.h4399.gamebox.ui.OldScreens.frame(host.get().getWindow().getDecorView());
            android.widget.GridView tiles = pay.getView().findViewById(R.id.channel_grid);
            // a tapped tile is seen picked (its edge drawn unlike the first tile's, picked before), both names readable
            tiles.getChildAt(1).findViewById(R.id.container_channel_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            com.h4399.gamebox.ui.OldScreens.frame(host.get().getWindow().getDecorView());
            int[][] drawn = {drawn(tiles.getChildAt(1)), drawn(tiles.getChildAt(0))};
            assertTrue(drawn[0][0] != drawn[1][0]);
            for (int t = 0; t < 2; t++) {
                TextView name = tiles.getChildAt(1 - t).findViewById(R.id.tv_channel_name);
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(name.getCurrentTextColor(), drawn[t][1]) >= 4.5);
            }
            host.pause().stop().destroy();
            host.get().finish();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(RechargeManager.getInstance().isOrderReady());
            // every channel tile in view: the grid inside the scroll view measures all its rows
            assertTrue(tiles.getAdapter().getCount() > 3);
            assertEquals(tiles.getAdapter().getCount(), tiles.getChildCount());
            // every tile whole, a two-line name too ("WeChat mini program"): above the next row, inside the grid
            for (int i = 0; i < tiles.getChildCount(); i++) {
                int next = i + tiles.getNumColumns();
                assertTrue(tiles.getChildAt(i).getBottom() <= (next < tiles.getChildCount() ? tiles.getChildAt(next).getTop() : tiles.getHeight()));
            }
        }
    }
}
