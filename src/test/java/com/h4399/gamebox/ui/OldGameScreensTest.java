package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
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

    /** Recommended games. */
    @Test
    public void recommendGame() throws Exception {
        Bundle module = new Bundle();
        module.putString("game_title", "Hot games");
        module.putString("type", "hot");
        RecommendGameActivity activity = OldScreens.open(a -> IntentUtils.openRecommendGame(a, module));
        OldScreens.listed(activity, "Hot games");
    }

    /** Game servers. */
    @Test
    public void servers() throws Exception {
        ServerActivity activity = OldScreens.open(IntentUtils::openServer);
        OldScreens.listed(activity, R.string.type_server);
    }

    /** Sharing a game link shows the share panel with its five platforms; cancel reads its word and closes the panel. */
    @Test
    public void share() throws Exception {
        ShareActivity activity = OldScreens.open(a -> IntentUtils.openShareWithContent(a, "Block Stacker", "", "Play it", "http://x.example/1"));
        GridView platforms = activity.findViewById(R.id.gv_share_platform);
        assertEquals(5, platforms.getAdapter().getCount());
        assertTrue(OldScreens.hasRoom(platforms));
        TextView cancel = activity.findViewById(R.id.btn_share_cancle);
        assertEquals(activity.getString(R.string.txt_cancel), cancel.getText().toString());
        OldScreens.tap(cancel);
        assertTrue(activity.isFinishing());
    }

    /** Older game detail: the three vote counts carry their words; a vote for "Fun" counts one more. */
    @Test
    public void gameDetailVote() throws Exception {
        OldScreens.login();
        GameDetailActivity activity = OldScreens.open(a -> IntentUtils.openGameDetail(a, "1"));
        TextView good = activity.findViewById(R.id.tv_good);
        assertTrue(OldScreens.waitFor(() -> "0".equals(good.getText().toString())));
        ViewGroup row = (ViewGroup) good.getParent();
        TextView word = (TextView) row.getChildAt(row.indexOfChild(good) - 1);
        assertEquals(activity.getString(R.string.old_a_game_detail_good), word.getText().toString());
        assertTrue(OldScreens.hasRoom(word) && OldScreens.hasRoom(good));
        ModuleJobs.pause();
        OldScreens.tap(good);
        assertTrue(OldScreens.waitFor(() -> "1".equals(good.getText().toString())));
    }

    /** A category's detail, a label chosen: the "All" choice reads its word and lists the whole category again; a label's own detail shows none, nor does a category handed over without its labels. */
    @Test
    public void categoryAll() throws Exception {
        GameCategoryDetailActivity activity = OldScreens.open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", null, 0));
        assertTrue(OldScreens.shows(activity, "Blocks"));
        OldScreens.tap(ModuleScreens.find(activity.getWindow().getDecorView(), "Blocks"));
        assertTrue(OldScreens.shows(activity, "Road Racer"));
        TextView all = activity.findViewById(R.id.tv_category_all);
        assertEquals(activity.getString(R.string.game_category_all), all.getText().toString());
        assertTrue(OldScreens.hasRoom(all));
        ModuleJobs.pause();
        OldScreens.tap(all);
        ListView games = activity.findViewById(R.id.lv_gamelist);
        assertTrue(OldScreens.waitFor(() -> games.getAdapter() != null && games.getAdapter().getCount() > games.getHeaderViewsCount() + 1
                && "Ice Slider".equals(((GameInfo) games.getAdapter().getItem(games.getHeaderViewsCount())).getTitle())));
        // a label opened alone (the Categories page's recently seen label) has no labels, so no "All"
        GameCategoryDetailActivity label = OldScreens.open(a -> IntentUtils.openGameCategoryDetail(a, "topic", "1", "Blocks", null, 0));
        assertTrue(OldScreens.shows(label, "Road Racer"));
        assertFalse(label.findViewById(R.id.tv_category_all).isShown());
        // a category handed over without its label list (topics null) lists its games, with no labels
        SubCategoryInfo puzzle = new SubCategoryInfo();
        puzzle.setClassId(1);
        puzzle.setTitle("Puzzle");
        GameCategoryDetailActivity bare = OldScreens.open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", puzzle, 0));
        assertTrue(OldScreens.shows(bare, "Ice Slider"));
        assertFalse(bare.findViewById(R.id.tv_category_all).isShown());
    }

    /** Web games of a category. */
    @Test
    public void webGame() throws Exception {
        WebGameActivity activity = OldScreens.open(a -> IntentUtils.openWebGame(a, "Puzzle", "class", "1", 1));
        OldScreens.listed(activity, "Puzzle");
    }

    /** The mobile web games zone asks the server for its news. */
    @Test
    public void mobileWebGame() throws Exception {
        MobileWebGameActivity activity = OldScreens.open(IntentUtils::openMobileWebGame);
        OldScreens.hosts(activity, R.string.title_mobile_web_game);
        // no pager shows the lazy page: the screen itself has it load
        assertTrue(OldScreens.listFilled(activity, 1));
        assertTrue(OldScreens.shows(activity, "2026-12-20 10:00")); // the open server's time and game
        assertEquals("Road Racer", ((TextView) ((View) activity.findViewById(R.id.tv_open_time).getParent()).findViewById(R.id.tv_gamelist_item_name)).getText().toString());
    }

    /** The talent ranking: four ranking tabs, opened on the PK tab, which shows the PK talents. */
    @Test
    public void tarentoRanking() throws Exception {
        TarentoRankingActivity activity = OldScreens.open(a -> IntentUtils.openTarentoRanking(a, "pk"));
        assertEquals(activity.getString(R.string.txt_tarento_ranking), OldScreens.title(activity));
        ViewPager tabs = activity.findViewById(R.id.vp_tarento);
        assertTrue(OldScreens.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4));
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(OldScreens.shows(activity, "Player One"));
        // the count and its unit ("12 times", not "12times")
        OldScreens.frame(activity.getWindow().getDecorView());
        assertTrue(activity.findViewById(R.id.tv_unit1).getLeft() > activity.findViewById(R.id.tv_num1).getRight());
    }

}
