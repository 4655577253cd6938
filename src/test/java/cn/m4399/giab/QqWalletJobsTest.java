package cn.m4399.giab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.channel.impl.QQWalletCallback;

import com.h4399.gamebox.module.ModuleJobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A QQ Wallet order paid by channel id (no pay screen): the QQ app's answer comes back through the callback screen. */
@RunWith(RobolectricTestRunner.class)
public class QqWalletJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private final List<GiabResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Giab.init(new GiabConfig().appContext(ApplicationProvider.getApplicationContext()));
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The QQ channel's order ends unpaid; the QQ app's "cancelled" answer reaches the app once, as cancelled. */
    @Test
    public void qqAnswerReachesTheOrder() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new Giab().app(new GiabApp().name("Demo game").union("43998"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(6).commodity("gold")).mark("mark1").mode(Giab.Mode_PAD).channel("39")
                .callback((r, order) -> results.add(r))
                .start(game);
        await(1);
        assertFalse(results.get(0).isSuccess());

        Intent answer = new Intent(ApplicationProvider.getApplicationContext(), QQWalletCallback.class)
                .putExtra("apiName", "pay").putExtra("retCode", -1).putExtra("retMsg", "cancelled");
        Activity callback = Robolectric.buildActivity(QQWalletCallback.class, answer).setup().get();
        await(2);
        shadowOf(Looper.getMainLooper()).idle(); // a second report of the same answer would come here
        assertEquals(2, results.size());
        assertEquals(1, results.get(1).getCode());
        assertFalse(results.get(1).isSuccess());
        assertTrue(callback.isFinishing());
    }

    private static void installed(Intent opens) {
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addResolveInfoForIntent(opens, qq);
    }

    private ActivityController<Activity> byNote(int mode, String note) throws InterruptedException {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        new Giab().app(new GiabApp().name("Demo game").union(mode == Giab.Mode_PAD ? "43998" : "game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(6).commodity("gold")).mark("mark1").mode(mode).channel("39", note)
                .callback((r, order) -> results.add(r))
                .start(game.get());
        com.h4399.gamebox.module.ModuleJobs.settle(); // the pay config, then QQ
        return game;
    }

    /**
     * A pad QQ wallet note opens QQ, whose answer (above) tells the game: no spinner stays over the game and
     * its return asks nothing. The phone's QQ app, which gets no answer, asks the order's status on the game's return,
     * by the QQ channel's type (from the pay config's channel list).
     */
    @Test
    public void returnFromQqAsksTheOrderStatus() throws Exception {
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://")).setPackage("com.tencent.mobileqq"));
        installed(new Intent().setData(Uri.parse("mqqapi://")).setPackage("com.tencent.mobileqq"));
        ActivityController<Activity> game = byNote(Giab.Mode_PAD, "{\"appId\":\"1102\",\"tokenId\":\"tk1\",\"nonce\":\"n1\","
                + "\"timeStamp\":1765000000,\"bargainorId\":\"b1\",\"sig\":\"s1\",\"sigType\":\"HMAC-SHA1\"}");
        assertFalse(ShadowDialog.getShownDialogs().isEmpty()); // the channel's spinner, shown while QQ opened
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        game.pause().resume();
        com.h4399.gamebox.module.ModuleJobs.settle();
        assertFalse(server.received().toString().contains("display"));
        assertTrue(results.isEmpty());

        game = byNote(Giab.Mode_SE, "mqqapi://wallet/pay?t=1");
        assertEquals("mqqapi://wallet/pay?t=1", shadowOf(game.get()).getNextStartedActivity().getDataString());
        game.pause().resume();
        await(1);
        assertTrue(server.received().toString(), server.received().toString().matches(".*ac=display[^}]*type=5}.*"));
    }
}
