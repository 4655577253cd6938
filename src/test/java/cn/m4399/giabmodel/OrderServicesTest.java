package cn.m4399.giabmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import cn.m4399.api.GiabContext;
import cn.m4399.api.GiabObserver;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giabmodel.order.Order;
import cn.m4399.giabmodel.order.OrderInquiry;
import cn.m4399.giabmodel.order.OrderLimitRequest;
import cn.m4399.giabmodel.payimpl.concrete.Youbi;

import com.h4399.gamebox.module.ModuleJobs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The older order services against the local server, whose billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderServicesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private final Result[] finished = new Result[1];
    private final GiabObserver observer = new GiabObserver() {
        @Override
        public void onProgress(String message, int progress) {
        }

        @Override
        public void onFinished(Result result) {
            finished[0] = result;
        }
    };

    @Before
    public void setUp() throws Exception {
        GiabContext.init(ApplicationProvider.getApplicationContext());
        GiabContext.getInstance().setUser(new GiabUser("1001", "player", "Player", "token1001", "1"));
        GiabContext.getInstance().setPayConfig(new cn.m4399.giab.api.GiabApp().union("game1"));
    }

    private Result await() throws InterruptedException {
        for (int i = 0; i < 300 && finished[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return finished[0];
    }

    /** An unpaid order is polled until the time is up and stays in progress (code 2), never paid. */
    @Test
    public void inquiryOfUnpaidOrderEndsInProgress() throws Exception {
        Youbi youbi = new Youbi(ApplicationProvider.getApplicationContext(), "0");
        new OrderInquiry(2, "https://cz.pay.example/v3/netpay/ministat?porder=1", youbi.createRule(), observer).inquiry();
        Result result = await();
        assertEquals(2, result.getCode());
        assertEquals(0, youbi.createRule().rule(new JSONObject("{stat:success,order_stat:'1',ordernum:7}")).getCode());
    }

    /** The ID-card limit check: an answer without a known stat is an unknown limit (code 5), not a pass. */
    @Test
    public void limitCheckWithoutStatIsNoPass() throws Exception {
        new OrderLimitRequest(observer).validateIdCardInfo(30);
        Result result = await();
        assertEquals(5, result.getCode());
        assertFalse(result.isSuccess());
    }

    /** Youbi: a balance below the order money ends the transaction with code 29. */
    @Test
    public void youbiBalanceBelowMoneyIsRefused() {
        GiabContext.getInstance().getUser().currency(5);
        Youbi youbi = new Youbi(ApplicationProvider.getApplicationContext(), "0");
        assertTrue(youbi.transact(observer, new Order(10, "gold"), new JSONObject()));
        assertEquals(29, finished[0].getCode());
    }
}
