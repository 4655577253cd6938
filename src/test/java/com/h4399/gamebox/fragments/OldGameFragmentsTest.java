package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameDetailTabsPagerAdapter;
import com.h4399.gamebox.adapters.SearchConnectiveAdapter;
import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.provider.storage.SearchStorage;
import com.h4399.gamebox.ui.ActivityListActivity;
import com.h4399.gamebox.ui.CommonMsgActivity;
import com.h4399.gamebox.ui.GameCategoryDetailActivity;
import com.h4399.gamebox.ui.GameDetailActivity;
import com.h4399.gamebox.ui.GameGiftActivity;
import com.h4399.gamebox.ui.GameNewsActivity;
import com.h4399.gamebox.ui.GamePlayCommentActivity;
import com.h4399.gamebox.ui.GameSearchActivity;
import com.h4399.gamebox.ui.HotMobileGameActivity;
import com.h4399.gamebox.ui.ImageCommentActivity;
import com.h4399.gamebox.ui.IntegralActivity;
import com.h4399.gamebox.ui.IntercationActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PKRankDetailActivity;
import com.h4399.gamebox.ui.TestResultUserActivity;
import com.h4399.gamebox.ui.TextCommentActivity;
import com.h4399.gamebox.util.IntentUtils;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The older game screens (old-b's fragments in their old activities), opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldGameFragmentsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** A game's news list. */
    @Test
    public void gameNews() throws Exception {
        GameNewsActivity activity = OldJobs.open(a -> IntentUtils.openGameNews(a, OldScreens.game()));
        OldScreens.listed(activity, activity.getString(R.string.game_news_title, "Block Stacker"));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker tips"));
        assertEquals(1, OldJobs.asked(server, "/v14/info/article/list1_"));
        // the server stopped: the page's error words, a tap on them with the server back loads the news
        server.stop();
        GameNewsActivity failed = OldJobs.open(a -> IntentUtils.openGameNews(a, OldScreens.game()));
        assertTrue(OldJobs.showsSoon(failed, failed.getString(R.string.progress_layout_error)));
        localserver.LocalServer back = localserver.LocalServer.start(0);
        try {
            OldJobs.click(failed, failed.getString(R.string.progress_layout_error));
            assertTrue(OldJobs.showsSoon(failed, "Block Stacker tips"));
        } finally {
            back.stop();
        }
    }

    /** One game's gifts, and all gifts when no game is given. */
    @Test
    public void gameGifts() throws Exception {
        GameGiftActivity one = OldJobs.open(a -> IntentUtils.openGameGift(a, OldScreens.game()));
        OldScreens.listed(one, one.getString(R.string.game_gift_game_name, "Block Stacker"));
        assertTrue(OldJobs.showsSoon(one, "Starter pack"));
        Activity all = OldJobs.open(a -> IntentUtils.openGameGift(a, null));
        assertTrue(OldJobs.showsSoon(all, "Starter pack"));
        assertTrue(OldJobs.showsSoon(all, all.getString(R.string.game_gift_receive_date) + "2027-01-31"));
    }

    /** The image comments of a game. */
    @Test
    public void imageComments() throws Exception {
        ImageCommentActivity activity = OldJobs.open(a -> IntentUtils.openImageComment(a, OldScreens.game()));
        OldScreens.listed(activity, "Block Stacker");
        assertTrue(OldJobs.showsSoon(activity, "Very relaxing."));
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.comment_useragent_from) + "Pixel 5"));
        assertTrue(OldJobs.showsSoon(activity, "2025-12-06 13:46"));
        fiveStars(activity);
        ImageView reply = (ImageView) OldJobs.all(activity.getWindow().getDecorView(), R.id.iv_reply).get(0);
        assertTrue(reply.getDrawable() != null && reply.getWidth() > 0 && reply.getHeight() > 0);
    }

    /** The first comment's star bar is as wide as its five stars, not as the row (which drew 8 to 15). */
    private static void fiveStars(Activity activity) {
        RatingBar stars = (RatingBar) OldJobs.all(activity.getWindow().getDecorView(), R.id.rb_comment_star_small).get(0);
        assertEquals(5, stars.getNumStars());
        assertTrue(stars.getWidth() > 0 && stars.getWidth() < 720 / 3);
    }

    /** The web games' open servers. */
    @Test
    public void openServers() throws Exception {
        Activity activity = OldJobs.open(IntentUtils::openServer);
        assertTrue(OldJobs.showsSoon(activity, "Server 1"));
    }

    /** The games a user played, from the server. */
    @Test
    public void playedGames() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openGamePlayed(a, "1001", 1));
        assertTrue(OldJobs.showsSoon(activity, "Road Racer"));
    }

    /** The PK/integral ranking host holds its three tabs. */
    @Test
    public void pkRankingHost() throws Exception {
        IntercationActivity activity = OldJobs.open(a -> IntentUtils.openIntercation(a, OldScreens.game(), 1));
        OldScreens.hosts(activity, R.string.txt_pk_title);
        ViewPager pager = activity.findViewById(R.id.vp_pk);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** The hot mobile games list. */
    @Test
    public void hotMobileGames() throws Exception {
        HotMobileGameActivity activity = OldJobs.open(IntentUtils::openHotMobileGame);
        OldScreens.listed(activity, R.string.txt_hot_of_mobile_game);
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }

    /** The static notice pages the common-message screen holds. */
    @Test
    public void staticNotices() throws Exception {
        CommonMsgActivity hot = OldJobs.open(a -> IntentUtils.openCommonMsg(a, "type_hot_mobile"));
        assertEquals(hot.getString(R.string.txt_title_bar_msg), OldScreens.title(hot));
        assertTrue(hot.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HotMobileMsgFragment);
        assertTrue(OldJobs.showsSoon(hot, hot.getString(R.string.hot_mobile_game_msg)));
        FragmentActivity album = OldJobs.open(a -> IntentUtils.openCommonMsg(a, "type_recom_album"));
        assertTrue(album.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecomAlbumIntroFragment);
        assertTrue(OldJobs.showsSoon(album, album.getString(R.string.recom_album_intro_msg)));
    }

    /** A game's text comments. */
    @Test
    public void textComments() throws Exception {
        TextCommentActivity activity = OldJobs.open(a -> IntentUtils.openTextComment(a, "1"));
        OldScreens.listed(activity, R.string.comment_title);
        assertTrue(OldJobs.showsSoon(activity, "Very relaxing."));
        fiveStars(activity);
    }

    /** The comment page shows the game's comments and the rating row with its stars. */
    @Test
    public void playComment() throws Exception {
        OldJobs.login();
        GamePlayCommentActivity activity = OldJobs.open(a -> IntentUtils.openGamePlayComment(a, "1"));
        OldScreens.listed(activity, R.string.comment_title);
        assertTrue(OldJobs.showsSoon(activity, "Gets hard quickly."));
        // the rating row, which the page hides while replying, holds the stars and their word
        ViewGroup ratingRow = activity.findViewById(R.id.ll_comment_state);
        assertTrue(OldScreens.hasRoom(ratingRow));
        RatingBar stars = ratingRow.findViewById(R.id.rb_comment_star);
        assertTrue(OldScreens.hasRoom(stars));
        stars.setRating(5);
        assertEquals(activity.getString(R.string.comment_star_5), ((TextView) ratingRow.findViewById(R.id.tv_comment_msg)).getText().toString());
    }

    /** One PK's rank detail holds its two tabs under its header (record, win rate); its entries come in one page, each name with the title of the medal its user wears. */
    @Test
    public void pkRankDetail() throws Exception {
        PKRankDetailActivity activity = OldJobs.open(a -> IntentUtils.openPkRankDetail(a, "1", "901"));
        OldScreens.hosts(activity, R.string.txt_pk_detail_title);
        ViewPager pager = activity.findViewById(R.id.vp_gamelist);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(OldJobs.waitFor(() -> server.received().contains("GET /v14/pk/detail/pk_id/901/p/1/v/2 {}")));
        assertTrue(OldScreens.shows(activity, activity.getString(R.string.txt_score, "2800"))); // the entries' list, laid out: Player One's row
        assertEquals("", OldJobs.medalTitle((View) OldJobs.find(activity.getWindow().getDecorView(), "Player One").getParent()));
        assertEquals(1, OldJobs.asked(server, "/v14/pk/detail/pk_id/901/p/"));
        assertTrue(OldJobs.showsSoon(activity, String.format(activity.getString(R.string.txt_ranking), "3", "1", "1")));
        assertTrue(OldJobs.showsSoon(activity, String.format(activity.getString(R.string.txt_total_win_rate), "60%")));
        // the detail's footer holds the PK button, under the tabs' pager (whose pages have footers of their own, before it)
        List<View> footers = OldJobs.all(activity.getWindow().getDecorView(), R.id.rl_footer);
        View footer = footers.get(footers.size() - 1);
        assertTrue(OldScreens.hasRoom(footer));
        assertTrue(OldScreens.hasRoom(footer.findViewById(R.id.btn_footer_pk)));
        assertTrue(footer.getTop() >= pager.getBottom());
        // Player One puts Newcomer on (POST /v14/medal/use): his entry, opened again, reads its title by his name
        OldJobs.login();
        assertEquals(10000, CommonService.getInstance().useMedal("1").toBlocking().first().getCode());
        PKRankDetailActivity again = OldJobs.open(a -> IntentUtils.openPkRankDetail(a, "1", "901"));
        assertTrue(OldJobs.showsSoon(again, again.getString(R.string.txt_score, "2800")));
        assertEquals("Newcomer", OldJobs.medalTitle((View) OldJobs.find(again.getWindow().getDecorView(), "Player One").getParent()));
    }

    /** The users who got the same test result. */
    @Test
    public void sameTestResultUsers() throws Exception {
        TestResultUserActivity activity = OldJobs.open(a -> IntentUtils.openTestResultUser(a, "1"));
        OldScreens.listed(activity, R.string.action_test_result_user);
        List<FansInfo> users = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Player Two", users.get(0).getUserName());
    }

    /** The score activities. */
    @Test
    public void scoreActivities() throws Exception {
        IntegralActivity activity = OldJobs.open(IntentUtils::openIntegral);
        OldScreens.listed(activity, R.string.txt_game_activity);
        List<IntegralActivityInfo> list = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Winter event", list.get(0).getTitle());
    }

    /** The events list with the ranked albums above it. */
    @Test
    public void eventsList() throws Exception {
        ActivityListActivity activity = OldJobs.open(IntentUtils::openActivityList);
        assertTrue(OldScreens.listFilled(activity, 1));
        assertTrue(OldJobs.showsSoon(activity, "Winter event"));
        assertTrue(OldJobs.shows(activity.getWindow().getDecorView(), "Quick games"));
    }

    /**
     * The game detail's intro tab shows the game's description, recommendations, gifts (with Claim; a tap
     * opens the gift's page, which the server serves) and news; a finger drawn up the intro moves it, its last row whole in view.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, the frame's 720x1280
    public void gameIntro() throws Exception {
        GameDetailActivity activity = OldJobs.open(a -> IntentUtils.openGameDetail(a, "1"));
        assertTrue(OldScreens.shows(activity, "Block Stacker"));
        assertTrue(OldJobs.showsSoon(activity, "Stack the falling blocks and clear lines."));
        View root = activity.getWindow().getDecorView();
        assertTrue(OldJobs.shows(root, "Road Racer"));
        assertTrue(OldJobs.shows(root, "Block Stacker tips")); // the game's news
        assertEquals(activity.getString(R.string.game_detail_tabs_intro), ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals(activity.getString(R.string.game_start), ((TextView) activity.findViewById(R.id.btn_play_game)).getText().toString());
        // the game's gift, its Claim beside it
        ViewGroup gifts = activity.findViewById(R.id.lv_game_detail_gift_bag);
        assertTrue(OldJobs.shows(gifts, "Starter pack"));
        TextView claim = gifts.getChildAt(0).findViewById(R.id.btn_get_gift);
        assertEquals(activity.getString(R.string.game_detail_gift_get), claim.getText().toString());
        assertTrue(com.h4399.gamebox.module.ModuleScreens.inView(claim));
        // a finger on the intro: the header slides away (the title bar names the game), the last row stands whole above the bottom bar
        View last = (View) OldJobs.find(root, "Block Stacker tips").getParent().getParent();
        int[] at = new int[2];
        last.getLocationInWindow(at);
        int top = at[1];
        OldJobs.dragUp(root);
        ModuleJobs.settle();
        OldScreens.frame(root);
        last.getLocationInWindow(at);
        assertTrue(at[1] < top);
        assertEquals("Block Stacker", OldScreens.title(activity));
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        // Claim opens the gift's page at its address, which the server serves
        claim.performClick();
        Activity page = OldJobs.next();
        assertEquals("Starter pack", OldScreens.title(page));
        String url = org.robolectric.Shadows.shadowOf(OldJobs.find(page.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url, OldJobs.get(new java.net.URL(url).getFile()).contains("Enter the code in the game."));
    }

    /** The detail's tabs given a game's intro, then another game's: the intro page is handed each game's id. */
    @Test
    public void gameDetailTabsGameId() throws Exception {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        GameDetailTabsPagerAdapter tabs = new GameDetailTabsPagerAdapter(host.getSupportFragmentManager(), host, 0, 0, false, null);
        tabs.updateIntro(GameDetailService.getInstance().getGameIntro("1").toBlocking().first());
        assertEquals("1", tabs.getItem(0).getArguments().getString(GameDetailTabsPagerAdapter.GAME_ID_KEY));
        tabs.updateIntro(GameDetailService.getInstance().getGameIntro("2").toBlocking().first());
        assertEquals("2", tabs.getItem(0).getArguments().getString(GameDetailTabsPagerAdapter.GAME_ID_KEY));
    }

    /** Searching shows the matching games. */
    @Test
    public void gameSearch() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, GameSearchActivity.class));
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.search_change_hotword)));
        ((EditText) activity.findViewById(R.id.search_top_edit)).setText("Road Racer"); // asked as Road%20Racer
        activity.findViewById(R.id.search_top_searchbtn).performClick();
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Road Racer", games.get(0).getTitle());
        // no match: the page says so
        ModuleJobs.pause();
        ((EditText) activity.findViewById(R.id.search_top_edit)).setText("zzzz");
        activity.findViewById(R.id.search_top_searchbtn).performClick();
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.search_no_result)));
    }

    /** A new keyword over search suggestions a finger scrolled down: the rows rebind with it where they are, the list kept in place. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, the frame's 720x1280
    public void searchSuggestionsNewKeyword() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        SearchConnectiveAdapter suggestions = new SearchConnectiveAdapter(host, null);
        suggestions.setKeyword("Road");
        suggestions.replaceItems(Collections.nCopies(40, "Road Racer"));
        list.setAdapter(suggestions);
        host.setContentView(list);
        OldScreens.frame(list.getRootView());
        list.scrollListBy(700);
        OldScreens.frame(list.getRootView());
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);
        suggestions.setKeyword("Racer");
        OldScreens.frame(list.getRootView());
        assertEquals(first, list.getFirstVisiblePosition());
    }

    /** The search history is still listed once the phone is turned (the page keeps its fragment). */
    @Test
    public void searchHistoryAfterTurn() throws Exception {
        SearchStorage.addSearchHistory("Puzzle games");
        ActivityController<GameSearchActivity> screen = ModuleJobs.started(Robolectric.buildActivity(GameSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameSearchActivity.class)).setup());
        assertTrue(OldJobs.showsSoon(screen.get(), "Puzzle games"));
        screen.recreate();
        assertTrue(OldJobs.showsSoon(screen.get(), "Puzzle games"));
    }

    /**
     * The Categories tab's Puzzle lists that category's games only, newest first under New, most played
     * under Hot; its label "Blocks" the games that hold that label (topic 1), whatever their category, in the tabs' orders
     * too; a link to Puzzle without its labels fetches them.
     */
    @Test
    public void categoryGames() throws Exception {
        MainActivity main = OldJobs.start(MainActivity.class, new Intent());
        assertTrue(OldJobs.waitFor(() -> OldJobs.all(main.getWindow().getDecorView(), R.id.view_pager).size() > 1
                && ((ViewPager) OldJobs.all(main.getWindow().getDecorView(), R.id.view_pager).get(1)).getAdapter() != null));
        ((ViewPager) OldJobs.all(main.getWindow().getDecorView(), R.id.view_pager).get(1)).setCurrentItem(1); // Categories
        assertTrue(OldJobs.waitFor(() -> OldJobs.shows(main.getWindow().getDecorView(), "Puzzle")));
        ((View) OldJobs.find(main.getWindow().getDecorView(), "Puzzle").getParent()).performClick(); // its row
        GameCategoryDetailActivity activity = OldJobs.next();
        OldScreens.listed(activity, "Puzzle");
        // New: Ice Slider (2026-12-12) above Block Stacker (2026-12-01); Hot: Block Stacker (1200 plays) above Ice Slider (150)
        assertEquals("[Ice Slider, Block Stacker]", tab(activity, "New"));
        assertEquals("[Block Stacker, Ice Slider]", tab(activity, "Hot"));
        assertEquals("[Block Stacker, Ice Slider]", tab(activity, "Recommended"));
        OldJobs.click(activity, "Blocks");
        assertEquals("[Block Stacker, Road Racer]", tab(activity, "Recommended"));
        // Hot: Road Racer (1500 plays) above Block Stacker (1200); New: Block Stacker (2026-12-01) above Road Racer (2026-11-20)
        assertEquals("[Road Racer, Block Stacker]", tab(activity, "Hot"));
        assertEquals("[Block Stacker, Road Racer]", tab(activity, "New"));
        // a category link without its labels (a web page's, a home module's) has them fetched (/v14/data/subclass)
        GameCategoryDetailActivity linked = OldJobs.open(a -> IntentUtils.openGameCategoryDetail(a, "class", "1", "Puzzle", null, 0));
        assertTrue(OldJobs.showsSoon(linked, "Blocks"));
        OldJobs.click(linked, "Blocks");
        assertEquals("[Block Stacker, Road Racer]", titles(OldJobs.items(linked, R.id.lv_gamelist)));
    }

    /** Taps the tab and reads the games of its page, the list in view (the pager keeps the other tabs' pages beside it). */
    private static String tab(Activity activity, String tab) throws InterruptedException {
        OldJobs.click(activity, tab);
        String[] shown = {""};
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue(tab, OldJobs.waitFor(() -> {
            activity.getWindow().getDecorView().draw(screen); // frames drawn, as a phone draws them, move the pager to the tab
            for (View view : OldJobs.all(activity.getWindow().getDecorView(), R.id.lv_gamelist)) {
                android.widget.ListView list = (android.widget.ListView) view;
                int[] at = new int[2];
                int[] pager = new int[2];
                list.getLocationInWindow(at);
                activity.findViewById(R.id.vp_category_detail).getLocationInWindow(pager);
                if (list.isShown() && at[0] == pager[0] // the page settled in view
                        && list.getAdapter() != null && !com.h4399.gamebox.module.ModuleScreens.firstRowFills(list)) {
                    List<GameInfo> games = new java.util.ArrayList<>();
                    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                        games.add((GameInfo) list.getAdapter().getItem(i));
                    }
                    shown[0] = titles(games);
                    return !games.isEmpty();
                }
            }
            return false;
        }));
        return shown[0];
    }

    private static String titles(List<GameInfo> games) {
        return games.stream().map(GameInfo::getTitle).collect(java.util.stream.Collectors.toList()).toString();
    }
}
