package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.game.web.NewestWebGameFragment;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The current screens' bases (single fragment, tabs, paged lists), through module screens built on them. */
@RunWith(RobolectricTestRunner.class)
public class CurrentBaseJobsTest {
    @ClassRule
    public static final TestRule tapGate = OldScreens.tapGate();

    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    /** The newest web games screen holds its one fragment, whose paged list shows the server's games. */
    @Test
    public void singleFragmentScreenShowsPagedList() throws Exception {
        FragmentActivity activity = ModuleJobs.open("/app/webgame/newest", ModuleScreens.extras());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof NewestWebGameFragment);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Block Stacker")));
    }

    /** The ranking screen shows its four tabs and opens on the asked one; a tab change is tracked with its title. */
    @Test
    public void tabScreenOpensAskedTab() throws Exception {
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        RouterHelper.openGameRankingAt(2);
        Activity activity = ModuleJobs.next();
        ViewPager pager = activity.findViewById(R.id.common_view_pager_container);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(ModuleScreens.shows(activity, "Mini"));
        ShadowLog.clear();
        pager.setCurrentItem(3);
        assertEquals("event home_rank {name=Score}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }
}
