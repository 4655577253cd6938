package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.ui.GameSearchActivity;
import com.h4399.gamebox.ui.GuideActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.util.IntentUtils;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older game screens (old-b's fragments in their old activities), opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldGameFragmentsTest {
    @Rule
    public final TestRule server = OldJobs.server();

    /** OLDB-10: a game's news list. */
    @Test
    public void gameNews() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openGameNews(a, OldScreens.game()));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker tips"));
    }

    /** OLDB-34: one game's gifts, and all gifts when no game is given. */
    @Test
    public void gameGifts() throws Exception {
        Activity one = OldJobs.open(a -> IntentUtils.openGameGift(a, OldScreens.game()));
        assertTrue(OldJobs.showsSoon(one, "Starter pack"));
        Activity all = OldJobs.open(a -> IntentUtils.openGameGift(a, null));
        assertTrue(OldJobs.showsSoon(all, "Starter pack"));
    }

    /** OLDB-18: the image comments of a game. */
    @Test
    public void imageComments() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openImageComment(a, OldScreens.game()));
        assertTrue(OldJobs.showsSoon(activity, "Very relaxing."));
    }

    /** OLDB-09: the web games' open servers. */
    @Test
    public void openServers() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openServer);
        assertTrue(OldJobs.showsSoon(activity, "Server 1"));
    }

    /** OLDB-69: the games a user played, from the server. */
    @Test
    public void playedGames() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openGamePlayed(a, "1001", 1));
        assertTrue(OldJobs.showsSoon(activity, "Road Racer"));
    }

    /** OLDB-23: the PK/integral ranking host holds its three tabs. */
    @Test
    public void pkRankingHost() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openIntercation(a, OldScreens.game(), 1));
        ViewPager pager = activity.findViewById(R.id.vp_pk);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** OLDB-12: the hot mobile games list. */
    @Test
    public void hotMobileGames() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openHotMobileGame);
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }

    /** OLDB-13: the static notice pages the common-message screen holds. */
    @Test
    public void staticNotices() throws Exception {
        FragmentActivity hot = OldJobs.open(a -> IntentUtils.openCommonMsg(a, "type_hot_mobile"));
        assertTrue(hot.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HotMobileMsgFragment);
        FragmentActivity album = OldJobs.open(a -> IntentUtils.openCommonMsg(a, "type_recom_album"));
        assertTrue(album.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecomAlbumIntroFragment);
    }

    /** OLDB-17: a game's text comments. */
    @Test
    public void textComments() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openTextComment(a, "1"));
        assertTrue(OldJobs.showsSoon(activity, "Very relaxing."));
    }

    /** OLDB-19: the comment page shows the game's comments above the star rating. */
    @Test
    public void playComment() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openGamePlayComment(a, "1"));
        assertTrue(OldJobs.showsSoon(activity, "Gets hard quickly."));
    }

    /** OLDB-26: one PK's rank detail holds its two tabs. */
    @Test
    public void pkRankDetail() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openPkRankDetail(a, "1", "1"));
        ViewPager pager = activity.findViewById(R.id.vp_gamelist);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** OLDB-31: the users who got the same test result. */
    @Test
    public void sameTestResultUsers() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openTestResultUser(a, "1"));
        List<FansInfo> users = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Player Two", users.get(0).getUserName());
    }

    /** OLDB-36: the score activities. */
    @Test
    public void scoreActivities() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openIntegral);
        List<IntegralActivityInfo> list = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Winter event", list.get(0).getTitle());
    }

    /** OLDB-39: the events list with the ranked albums above it. */
    @Test
    public void eventsList() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openActivityList);
        assertTrue(OldJobs.showsSoon(activity, "Winter event"));
        assertTrue(OldJobs.shows(activity.getWindow().getDecorView(), "Quick games"));
    }

    /** OLDB-42: the talent rankings hold their four tabs. */
    @Test
    public void talentRankings() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openTarentoRanking(a, "pk"));
        ViewPager pager = activity.findViewById(R.id.vp_tarento);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** OLDB-80: the first-run guide pages. */
    @Test
    public void guidePages() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, GuideActivity.class));
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** OLDB-16: the game detail's intro tab shows the game's description and recommendations. */
    @Test
    public void gameIntro() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openGameDetail(a, "1"));
        assertTrue(OldJobs.showsSoon(activity, "Stack the falling blocks and clear lines."));
        assertTrue(OldJobs.shows(activity.getWindow().getDecorView(), "Road Racer"));
    }

    /** OLDB-14: searching shows the matching games. */
    @Test
    public void gameSearch() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, GameSearchActivity.class));
        ((EditText) activity.findViewById(R.id.search_top_edit)).setText("Racer");
        activity.findViewById(R.id.search_top_searchbtn).performClick();
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Road Racer", games.get(0).getTitle());
    }

    /** OLDB-05: one category's newest games. */
    @Test
    public void categoryGames() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", null, 0));
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }
}
