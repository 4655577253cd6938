package cn.m4399.giab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.main.GiabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The checks a recharge passes before any screen opens (amount, commodity, mark, user, repeat). */
@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {
    private final List<GiabResult> results = new ArrayList<>();

    private Giab recharge(int money, String commodity, String mark, GiabUser user) {
        return new Giab().app(new GiabApp().name("Demo game").union("game1")).user(user)
                .order(new GiabOrder(money).commodity(commodity)).mark(mark)
                .callback((r, order) -> results.add(r));
    }

    /** Out-of-range amounts, long commodities or marks, a missing user and a second start are refused with their codes. */
    @Test
    public void badRechargesAreRefused() {
        Giab.init(new GiabConfig().appContext(ApplicationProvider.getApplicationContext()));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GiabUser user = new GiabUser("1001", "player", "Player", "token1001", "1");
        String long33 = "abcdefghijklmnopqrstuvwxyzabcdefg";
        recharge(0, "gold", "mark1", user).start(game);
        recharge(50001, "gold", "mark1", user).start(game);
        recharge(6, long33, "mark1", user).start(game);
        recharge(6, "gold", long33, user).start(game);
        recharge(6, "gold", "mark1", new GiabUser()).start(game);
        assertEquals("[5, 5, 5, 5, 30]", codes());

        results.clear();
        recharge(50000, "gold", "mark1", user).start(game);
        recharge(6, "gold", "mark2", user).start(game);
        assertEquals("[5]", codes());
        GiabActivity checkout = Robolectric.buildActivity(GiabActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        checkout.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String codes() {
        List<Integer> codes = new ArrayList<>();
        for (GiabResult r : results) {
            codes.add(r.getCode());
        }
        return codes.toString();
    }
}
