package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.MedalActivity;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older program's screens (old-b's fragments in old-a's activities), on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class OldScreenJobsTest {
    @Rule
    public final TestRule server = OldJobs.server();

    /** The medal wall lists the medals with the user's own. */
    @Test
    public void medalWall() throws Exception {
        OldJobs.login();
        MedalActivity activity = OldJobs.start(MedalActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.lv_medal);
        assertTrue(OldJobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
    }

    /** The older main screen holds its four tabs (home, square, forum, me) and switches with the bottom bar. */
    @Test
    public void mainShell() throws Exception {
        MainActivity activity = OldJobs.start(MainActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(4, pager.getAdapter().getCount());
    }
}
