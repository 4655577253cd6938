package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older game screens (lists, comments, rankings, gifts), opened through util.IntentUtils, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldGameScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** OLDA-05: an event's detail page, opened from the event list row, shows the event title. */
    @Test
    public void activityDetail() throws Exception {
        Bundle args = new Bundle();
        args.putString("extra_activity_id", "81");
        args.putString("extra_activity_title", "Winter event");
        args.putString("extra_activity_name", "ActivityListActivity");
        ActivityDetailActivity activity = OldScreens.open(a -> IntentUtils.openActivityDetail(a, args));
        assertEquals("Winter event", OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-06: the event list fills from the server. */
    @Test
    public void activityList() throws Exception {
        ActivityListActivity activity = OldScreens.open(IntentUtils::openActivityList);
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-23: the hot mobile games message page. */
    @Test
    public void commonMsg() throws Exception {
        CommonMsgActivity activity = OldScreens.open(a -> IntentUtils.openCommonMsg(a, "type_hot_mobile"));
        assertEquals(activity.getString(R.string.txt_title_bar_msg), OldScreens.title(activity));
    }

    /** OLDA-31: a category's detail loads its sub-categories and shows the category name. */
    @Test
    public void gameCategoryDetail() throws Exception {
        GameCategoryDetailActivity activity = OldScreens.open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", null, 1));
        assertEquals("Puzzle", OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-36: the gifts of game 1. */
    @Test
    public void gameGift() throws Exception {
        GameGiftActivity activity = OldScreens.open(a -> IntentUtils.openGameGift(a, OldScreens.game()));
        assertEquals(activity.getString(R.string.game_gift_game_name, "Block Stacker"), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-38: the news of game 1. */
    @Test
    public void gameNews() throws Exception {
        GameNewsActivity activity = OldScreens.open(a -> IntentUtils.openGameNews(a, OldScreens.game()));
        assertEquals(activity.getString(R.string.game_news_title, "Block Stacker"), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-41: comments of a played game. */
    @Test
    public void gamePlayComment() throws Exception {
        GamePlayCommentActivity activity = OldScreens.open(a -> IntentUtils.openGamePlayComment(a, "1"));
        assertEquals(activity.getString(R.string.comment_title), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-46: hot mobile games; the title-bar action opens the message page. */
    @Test
    public void hotMobileGame() throws Exception {
        HotMobileGameActivity activity = OldScreens.open(IntentUtils::openHotMobileGame);
        assertEquals(activity.getString(R.string.txt_hot_of_mobile_game), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-47: screenshot comments of game 1. */
    @Test
    public void imageComment() throws Exception {
        ImageCommentActivity activity = OldScreens.open(a -> IntentUtils.openImageComment(a, OldScreens.game()));
        assertEquals("Block Stacker", OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-48: the points campaigns. */
    @Test
    public void integral() throws Exception {
        IntegralActivity activity = OldScreens.open(IntentUtils::openIntegral);
        assertEquals(activity.getString(R.string.txt_game_activity), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-50: the PK ranking of game 1. */
    @Test
    public void intercation() throws Exception {
        IntercationActivity activity = OldScreens.open(a -> IntentUtils.openIntercation(a, OldScreens.game(), 1));
        assertEquals(activity.getString(R.string.txt_pk_title), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-56: my game gifts. */
    @Test
    public void myGameGift() throws Exception {
        OldScreens.login();
        MyGameGiftActivity activity = OldScreens.start(MyGameGiftActivity.class);
        assertEquals(activity.getString(R.string.personal_center_gift), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-59: a PK ranking detail. */
    @Test
    public void pkRankDetail() throws Exception {
        PKRankDetailActivity activity = OldScreens.open(a -> IntentUtils.openPkRankDetail(a, "1", "1"));
        assertEquals(activity.getString(R.string.txt_pk_detail_title), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-60: the PK score page. */
    @Test
    public void pkScoreUpdate() throws Exception {
        PKScoreUpdateActivity activity = OldScreens.open(a -> IntentUtils.openPkScoreUpdate(a, "1", "1", "1", null));
        assertEquals(activity.getString(R.string.txt_pk_score_title), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-70: recommended games. */
    @Test
    public void recommendGame() throws Exception {
        Bundle module = new Bundle();
        module.putString("game_title", "Hot games");
        module.putString("type", "hot");
        RecommendGameActivity activity = OldScreens.open(a -> IntentUtils.openRecommendGame(a, module));
        assertEquals("Hot games", OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-73: game servers. */
    @Test
    public void servers() throws Exception {
        ServerActivity activity = OldScreens.open(IntentUtils::openServer);
        assertEquals(activity.getString(R.string.type_server), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-75: sharing a game link shows the share panel. */
    @Test
    public void share() throws Exception {
        ShareActivity activity = OldScreens.open(a -> IntentUtils.openShareWithContent(a, "Block Stacker", "", "Play it", "http://x.example/1"));
        assertNotNull(activity.findViewById(R.id.out_side_view));
    }

    /** OLDA-80: text comments of game 1. */
    @Test
    public void textComment() throws Exception {
        TextCommentActivity activity = OldScreens.open(a -> IntentUtils.openTextComment(a, "1"));
        assertEquals(activity.getString(R.string.comment_title), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-82: web games of a category. */
    @Test
    public void webGame() throws Exception {
        WebGameActivity activity = OldScreens.open(a -> IntentUtils.openWebGame(a, "Puzzle", "class", "1", 1));
        assertEquals("Puzzle", OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-53: the mobile web games zone. */
    @Test
    public void mobileWebGame() throws Exception {
        MobileWebGameActivity activity = OldScreens.open(IntentUtils::openMobileWebGame);
        assertEquals(activity.getString(R.string.title_mobile_web_game), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-78: the talent ranking: four ranking tabs, opened on the PK tab. */
    @Test
    public void tarentoRanking() throws Exception {
        TarentoRankingActivity activity = OldScreens.open(a -> IntentUtils.openTarentoRanking(a, "pk"));
        assertEquals(activity.getString(R.string.txt_tarento_ranking), OldScreens.title(activity));
        ViewPager tabs = activity.findViewById(R.id.vp_tarento);
        assertTrue(OldScreens.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4));
        assertEquals(0, tabs.getCurrentItem());
    }

    /** OLDA-77: the PK topics with their rule page. */
    @Test
    public void specialClassify() throws Exception {
        SpecialClassifyActivity activity = OldScreens.open(a -> IntentUtils.openSpecialClassify(a, "pk"));
        assertEquals(activity.getString(R.string.activity_pk), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-79: users with the same test result. */
    @Test
    public void testResultUser() throws Exception {
        TestResultUserActivity activity = OldScreens.open(a -> IntentUtils.openTestResultUser(a, "1"));
        assertEquals(activity.getString(R.string.action_test_result_user), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }
}
