package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.ui.GameDetailThumMulActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older game detail tabs, PK lists and game lists (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldGameTabsJobsTest {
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

    /** A game's detail screen opened on its third tab, as the special lists open it. */
    private static Activity rankingTab(String gameId) throws Exception {
        return OldJobs.open(a -> IntentUtils.openGameDetailWithComment(a, gameId, 2, 0, 0, null));
    }





    /** OLDB-28: the screenshot viewer pages the pictures from the tapped one; a tap on it closes it. */
    @Test
    public void screenshotViewer() throws Exception {
        Bundle extras = new Bundle();
        extras.putCharSequenceArrayList("pics", new ArrayList<>(Arrays.asList("shot1.png", "shot2.png")));
        extras.putInt("id", 1);
        extras.putString("game_id", "1");
        extras.putInt("scale_type", 3);
        Activity activity = OldJobs.start(GameDetailThumMulActivity.class, new Intent().putExtras(extras));
        ViewPager pager = activity.findViewById(R.id.thumbnail_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.iv_thumbnail).performClick();
        assertTrue(activity.isFinishing());
    }

    /** OLDB-15: the PK interactions, newest first tab. */
    @Test
    public void pkInteractions() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openSpecialClassify(a, "pk"));
        List<InteractionInfo> list = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", list.get(0).getTitle());
    }

    /** OLDB-08: the top ranked web games of one tab (nothing in the program adds this fragment). */
    @Test
    public void topWebGames() throws Exception {
        FragmentActivity activity = OldJobs.host(MobileWebGameListFragment.newInstance(0));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker"));
    }

    /** OLDB-11: the paged home game list (nothing adds it; a pager would show it as the visible page). */
    @Test
    public void homeGameList() throws Exception {
        Fragment fragment = GameListFragment.newInstance();
        FragmentActivity activity = OldJobs.host(fragment);
        fragment.setUserVisibleHint(true);
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }


    /** OLDB-03: the home tab puts the server's banner in its header. */
    @Test
    public void homeRecommendations() throws Exception {
        MainActivity main = OldJobs.start(MainActivity.class, new Intent());
        assertTrue(OldJobs.waitFor(() -> {
            ListView home = main.findViewById(R.id.lv_home);
            if (home == null || home.getAdapter() == null) {
                return false;
            }
            View header = home.getAdapter().getView(0, null, home);
            ViewPager pages = OldJobs.find(OldJobs.find(header, ConvenientBanner.class), ViewPager.class);
            return pages.getAdapter() != null && pages.getAdapter().getCount() == 1;
        }));
    }
}
