package com.h4399.gamebox.fragments;

import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.models.gamedetail.GameRankingInfo;
import com.h4399.gamebox.models.gamedetail.IntegralInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.ui.SpecialClassifyActivity;
import androidx.fragment.app.FragmentManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.ui.GameDetailThumMulActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.util.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older game detail tabs, PK lists and game lists (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldGameTabsJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** A game's detail screen opened on its third tab, as the special lists open it. */
    private static Activity rankingTab(String gameId) throws Exception {
        return OldJobs.open(a -> IntentUtils.openGameDetailWithComment(a, gameId, 2, 0, 0, null));
    }

    /** The screenshot viewer pages the pictures from the tapped one; a tap on it closes it. */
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

    /** The PK interactions, newest first tab. */
    @Test
    public void pkInteractions() throws Exception {
        SpecialClassifyActivity activity = OldJobs.open(a -> IntentUtils.openSpecialClassify(a, "pk"));
        OldScreens.listed(activity, R.string.activity_pk);
        List<InteractionInfo> list = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", list.get(0).getTitle());
    }

    /** The top ranked web games of one tab (nothing in the program adds this fragment). */
    @Test
    public void topWebGames() throws Exception {
        FragmentActivity activity = OldJobs.host(MobileWebGameListFragment.newInstance(0));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker"));
    }

    /** The paged home game list (nothing adds it; a pager would show it as the visible page). */
    @Test
    public void homeGameList() throws Exception {
        Fragment fragment = GameListFragment.newInstance();
        FragmentActivity activity = OldJobs.host(fragment);
        fragment.setUserVisibleHint(true);
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }

    /** The home tab puts the server's banner in its header. */
    @Test
    public void homeRecommendations() throws Exception {
        GameHistoryDao played = new GameHistoryDao(RuntimeEnvironment.getApplication());
        played.replaceGame(OldScreens.game());
        GameInfo second = new GameInfo();
        second.setGameId("2");
        second.setTitle("Road Racer");
        played.replaceGame(second);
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
        ListView home = main.findViewById(R.id.lv_home);
        assertTrue(OldJobs.waitFor(() -> home.getAdapter().getCount() > home.getHeaderViewsCount() + home.getFooterViewsCount()));
        // the recent-play strip under its title: the played games side by side, each a sized icon
        RecyclerView strip = main.findViewById(R.id.rv_game_record);
        assertTrue(OldJobs.waitFor(() -> {
            OldScreens.frame(main.getWindow().getDecorView());
            return strip.isShown() && strip.getChildCount() == 2;
        }));
        assertTrue(strip.getChildAt(1).getLeft() >= strip.getChildAt(0).getRight());
        View icon = strip.getChildAt(0).findViewById(R.id.iv_game_icon);
        assertTrue(icon.getWidth() >= 48 && icon.getHeight() >= 48);
        assertTrue(OldJobs.shows(main.findViewById(R.id.rl_game_record), main.getString(R.string.game_play_record)));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_state)).getDrawable());
    }

    /** A game's detail screen with its third tab tapped once the game has loaded. */
    private static FragmentActivity thirdTab(String gameId, String title) throws Exception {
        FragmentActivity activity = OldJobs.open(a -> IntentUtils.openGameDetail(a, gameId));
        assertTrue(OldJobs.showsSoon(activity, title));
        activity.findViewById(R.id.tv_ranking).performClick();
        return activity;
    }

    /** The first row of the list in the shown fragment of the type, once the server's page is in. */
    @SuppressWarnings("unchecked")
    private static <T> T firstRow(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        Object[] row = new Object[1];
        assertTrue(OldJobs.waitFor(() -> {
            OldScreens.frame(activity.getWindow().getDecorView());
            return (row[0] = firstRow(activity.getSupportFragmentManager(), type)) != null;
        }));
        return (T) row[0];
    }

    private static Object firstRow(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                ListView list = f.getView().findViewById(R.id.lv_gamelist);
                int first = list.getHeaderViewsCount();
                if (list.getHeight() > 0 && list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount()) {
                    return list.getAdapter().getItem(first);
                }
            }
            Object row = f.isAdded() ? firstRow(f.getChildFragmentManager(), type) : null;
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** A PK game's interaction tab shows its newest PK first. */
    @Test
    public void interactionTab() throws Exception {
        FragmentActivity activity = thirdTab("1", "Block Stacker");
        PKInfo newest = firstRow(activity, InteractionRankingFragment.class);
        assertEquals("Player Two", newest.getUserName());
    }

    /** Another game's leaderboard tab. */
    @Test
    public void leaderboardTab() throws Exception {
        FragmentActivity activity = thirdTab("2", "Road Racer");
        GameRankingInfo top = firstRow(activity, GameRankingFragment.class);
        assertEquals("Player One", top.getUsername());
    }

    /** A leaderboard that fails to load while the phone is online shows the error to tap for a reload, not the spinner for good. */
    @Test
    public void leaderboardTabFailed() throws Exception {
        FragmentActivity activity = OldJobs.open(a -> IntentUtils.openGameDetail(a, "2"));
        assertTrue(OldJobs.showsSoon(activity, "Road Racer"));
        server.stop();
        activity.findViewById(R.id.tv_ranking).performClick();
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.progress_layout_error)));
    }

    /** A test game (on the server's test list, loaded by the main screen) shows its result percentages. */
    @Test
    public void testResultTab() throws Exception {
        OldJobs.start(MainActivity.class, new Intent());
        assertTrue(OldJobs.waitFor(() -> GBConfigManager.getInstance().isInBlackList("3")));
        FragmentActivity activity = thirdTab("3", "Star Farm");
        PercentInfo result = firstRow(activity, GameTestRankingFragment.class);
        assertEquals("Night owl", result.getTitle());
    }

    /** The PK host's PK entries tab, and its integral ranking tab. */
    @Test
    public void pkEntriesAndIntegral() throws Exception {
        FragmentActivity activity = OldJobs.open(a -> IntentUtils.openIntercation(a, OldScreens.game(), 1));
        PKInfo entry = firstRow(activity, PKPagerFragment.class);
        assertEquals("Player Two", entry.getUserName());
        ((ViewPager) activity.findViewById(R.id.vp_pk)).setCurrentItem(2);
        IntegralInfo.ListBean score = firstRow(activity, GameIntegralFragment.class);
        assertEquals("Player Two", score.getUserName());
        // the ranking's "No points yet" stays hidden under the listed rows
        assertTrue(OldJobs.all(activity.getWindow().getDecorView(), R.id.tv_no_ranking_msg).stream().noneMatch(View::isShown));
    }
}
