package com.h4399.gamebox.datasource;

import com.h4399.gamebox.datasource.service.GameLogStatService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h4399.gamebox.datasource.service.GameActivityService;
import com.h4399.gamebox.datasource.service.GameAddRecordService;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.datasource.service.GameHomeService;
import com.h4399.gamebox.datasource.service.GameRankingService;
import com.h4399.gamebox.datasource.service.GameSearchService;
import com.h4399.gamebox.datasource.service.PersonalHomePageService;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older game data clients (datasource/service), called as their screens call them, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldGameDataJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    private static List<String> titles(List<GameInfo> games) {
        List<String> titles = new ArrayList<>();
        for (GameInfo game : games) {
            titles.add(game.getTitle());
        }
        return titles;
    }

    /** The home tab's "new" list and the recommended list (GameListFragment, RecommendGameActivity). */
    @Test
    public void homeLists() {
        assertTrue(titles(GameHomeService.getInstance().getHomeGames(0, 1, true).toBlocking().first().getItems()).contains("Block Stacker"));
        assertTrue(GameHomeService.getInstance().getRecommendGames(1).toBlocking().first().getItems().size() > 0);
    }

    /** The category page lists the server's categories; a category's list holds its games. */
    @Test
    public void categories() {
        assertEquals("Puzzle", GameCategoryService.getInstance().getCategories(true).toBlocking().first().getSubCategoryList().get(0).getTitle());
        assertTrue(GameCategoryService.getInstance().getGameListByMode(0, "class", "1", 1).toBlocking().first().getItems().size() > 0);
    }

    /** A game's comments as its comment tab reads them (GameCommentFragment). */
    @Test
    public void gameComments() {
        assertEquals("Very relaxing.", GameDetailService.getInstance().getComments("game", "1", 1)
                .toBlocking().first().getDataList().get(0).getContent());
    }

    /** The event list and an event's detail. */
    @Test
    public void events() {
        assertEquals("Winter event", GameActivityService.getInstance().getActivityList(1).toBlocking().first().getItems().get(0).getTitle());
        assertEquals("Winter event", GameActivityService.getInstance().getActivityDetail("81").toBlocking().first().getTitle());
    }

    /** A score the game's page submits (AndroidLoginJsInterfaces) stands on the game's leaderboard. */
    @Test
    public void leaderboard() {
        GBUserInfo user = OldScreens.login();
        GameDetailService.getInstance().submitIntegral("1", user.getUid(), user.getAccessToken(), "900", "").toBlocking().first();
        assertEquals("1001", GameRankingService.getInstance().getRanking("1").toBlocking().first().getDataList().get(0).getUserId());
    }

    /** Search suggestions and results for "Block". */
    @Test
    public void search() {
        assertTrue(GameSearchService.getInstance().getSearchKeywords("Block").toBlocking().first().getData().size() > 0);
        assertEquals("Block Stacker", GameSearchService.getInstance().searchGames("Block", 1).toBlocking().first().getDataList().get(0).getTitle());
    }

    /** A game added to the favourites is in the user's list, and gone once removed. */
    @Test
    public void favorites() {
        OldScreens.login();
        GameFavoriteService favorites = GameFavoriteService.getInstance();
        favorites.addFavorite("3").toBlocking().first();
        assertTrue(titles(favorites.getFavoriteGamesPage("1001", 1).toBlocking().first().getDataList()).contains("Star Farm"));
        favorites.removeFavorite("3").toBlocking().first();
        assertTrue(!titles(favorites.getFavoriteGamesPage("1001", 1).toBlocking().first().getDataList()).contains("Star Farm"));
    }

    /** A play record uploaded for game 3 shows among the user's played games. */
    @Test
    public void playedGames() {
        OldScreens.login();
        assertEquals(2, PersonalHomePageService.getInstance().getHomePageGames(0, "1001", 1).toBlocking().first().getDataList().size());
        GameAddRecordService.getInstance().addRecord("3").toBlocking().first();
        assertTrue(titles(PersonalHomePageService.getInstance().getHomePageGames(0, "1001", 1).toBlocking().first().getDataList()).contains("Star Farm"));
    }

    /** Viewing a game posts a stat log with its id and the viewer. */
    @Test
    public void statLog() throws Exception {
        OldScreens.login();
        LogStatUtils.logGameView(OldScreens.game());
        assertTrue(OldScreens.waitFor(() -> server.received().stream()
                .anyMatch(r -> r.startsWith("POST /gamebox/") && r.contains("gameid=1") && r.contains("type=2") && r.contains("userid=1001"))));
        java.util.Map<String, String> beacon = new java.util.HashMap<>();
        beacon.put("type", "9");
        beacon.put("gameid", "3");
        assertTrue(GameLogStatService.getInstance().sendStatLog(beacon).toBlocking().first().contains("\"code\""));
    }
}
