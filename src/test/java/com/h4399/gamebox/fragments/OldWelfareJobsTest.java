package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older welfare, gift, score and event screens (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldWelfareJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        GBUserManager.getInstance().logout(null);
        server.stop();
    }



    /** OLDB-40: an event's detail shows its description. */
    @Test
    public void eventDetail() throws Exception {
        Bundle args = new Bundle();
        args.putString("extra_activity_id", "81");
        args.putString("extra_activity_title", "Winter event");
        Activity activity = OldJobs.open(a -> IntentUtils.openActivityDetail(a, args));
        assertTrue(OldJobs.showsSoon(activity, "Play three games this week."));
    }

}
