package com.h4399.gamebox.module;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.module.welfare.WelfareFragment;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welfare tab and the gift and voucher screens of module-b, started as the app starts them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class WelfareGiftJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** MODB-87: the welfare tab (MainActivity's pager page) lists activities, recommended vouchers and gift games. */
    @Test
    public void welfareTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelfareFragment fragment = new WelfareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the pager marks its current page visible, which starts the lazy first load
        fragment.setUserVisibleHint(true);
        assertTrue(ModuleJobs.waitFor(() -> shows(host, "Winter event")));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // the recommended voucher (its price) and the gift games follow the activities
        assertTrue(ModuleJobs.waitFor(() -> shows(host, "Block Stacker") && shows(host, "Road Racer") && shows(host, "|5|")));
    }

    /** MODB-01: the gift zone (/gift/zone) shows the server's hot and recommended gifts. */
    @Test
    public void giftZone() throws Exception {
        Activity activity = ModuleJobs.open("/gift/zone", new Bundle());
        assertTrue(texts(activity.getWindow().getDecorView()),
                ModuleJobs.waitFor(() -> shows(activity, "Starter pack")));
    }
}
