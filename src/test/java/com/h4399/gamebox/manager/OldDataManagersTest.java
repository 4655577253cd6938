package com.h4399.gamebox.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h4399.gamebox.datasource.service.GBUserService;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.provider.storage.SearchStorage;
import com.h4399.gamebox.ui.OldScreens;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older data managers (chat groups, emoji, favourites, game home, gifts, hot words, sign-in, tags, update) on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldDataManagersTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    @Before
    public void setUp() throws Exception {
        GBUserManager.getInstance().logout(null);
    }

    private static void signIn(String uid) {
        GBUserManager.getInstance().setUserInfo(GBUserService.getInstance().loginWithCode(uid).toBlocking().first());
    }

    /** The game-to-chat-group relations are loaded once and mapped both ways. */
    @Test
    public void chatGroupRelationsMapBothWays() throws Exception {
        Object[] done = new Object[1];
        GBChatGroupManager.getInstance().loadRelations().subscribe(o -> done[0] = "ok");
        assertTrue(ModuleJobs.waitFor(() -> done[0] != null));
        assertEquals("201", GBChatGroupManager.getInstance().getRelationMap().get("1"));
        assertEquals("1", GBChatGroupManager.getInstance().getReverseRelationMap().get("201"));
    }

    /** Refreshing the signed-in user's chosen groups keeps only those they joined, not every group. */
    @Test
    public void chosenGroupsAreTheUsers() throws Exception {
        signIn("1001");
        List<List<TagInfo>> got = new ArrayList<>();
        GBChatGroupManager.getInstance().refreshTags().subscribe(got::add);
        assertTrue(ModuleJobs.waitFor(() -> !got.isEmpty()));
        assertFalse(GBChatGroupManager.getInstance().isTagSelected("201"));
    }

    /** Emoji the chat groups don't know are filtered out of a text, plain text stays. */
    @Test
    public void unknownEmojiAreStripped() {
        GBEmojiManager.getInstance().loadEmojis();
        assertEquals("Nice  game", GBEmojiManager.getInstance().stripEmojis("Nice \uD83D\uDE00 game"));
        assertEquals("Nice game", GBEmojiManager.getInstance().stripEmojis("Nice game"));
    }

    /** Removing a favourite takes the game out of the user's favourites on the server. */
    @Test
    public void removedFavouriteLeavesTheServerList() throws Exception {
        signIn("1001");
        GameFavoriteService.getInstance().addFavorite("2").toBlocking().first();
        GBFavoriteManager.getInstance().removeFavorite("2");
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v14/Favorites/Del"))));
        assertTrue(GameFavoriteService.getInstance().getFavoriteGamesPage("1001", 0).toBlocking().first().getDataList().isEmpty());
    }

    /** The game home's content comes from the server once, then from the cache. */
    @Test
    public void gameHomeIsFetchedOnce() {
        String home = GBGameManager.getInstance().getHome().toBlocking().first();
        assertTrue(home, home.contains("Block Stacker"));
        int asked = server.received().size();
        assertEquals(home, GBGameManager.getInstance().getHome().toBlocking().first());
        assertEquals(asked, server.received().size());
    }

    /** A gift's rules page address is taken from the server's answer and kept. */
    @Test
    public void giftRulesUrlIsKept() throws Exception {
        String[] url = new String[1];
        GBGiftManager.getInstance().requestGiftUrl("11").subscribe(u -> url[0] = u);
        assertTrue(ModuleJobs.waitFor(() -> url[0] != null));
        assertFalse(url[0].isEmpty());
        assertEquals(url[0], GBGiftManager.getInstance().getGiftUrl());
    }

    /** Stored hot words are used without asking the server. */
    @Test
    public void storedHotWordsAreUsed() {
        SearchStorage.saveHotwords("[[\"Block Stacker\"],[\"Road Racer\"]]");
        GBHotWordManager.getInstance().loadHotWords().toBlocking().first();
        assertEquals(Arrays.asList("Block Stacker", "Road Racer"), GBHotWordManager.getInstance().getHotWords());
        assertTrue(server.received().isEmpty());
    }

    /** With none stored, the hot words are fetched from the server, one word per entry, and kept. */
    @Test
    public void hotWordsAreFetchedAndKept() {
        GBHotWordManager.getInstance().loadHotWords().toBlocking().first();
        assertEquals(Arrays.asList("Block Stacker", "Road Racer", "Star Farm"), GBHotWordManager.getInstance().getHotWords());
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("GET /data/search_android.js")));
    }

    /** The user's sign-in state is loaded and a SignTipEvent tells the screens to refresh. */
    @Test
    public void signInfoLoadsAndPostsTheTipEvent() throws Exception {
        signIn("1001");
        TipScreen screen = new TipScreen();
        EventBus.getDefault().register(screen);
        try {
            GBSignManager.getInstance().clearSignInfo();
            GBSignManager.getInstance().loadSign().subscribe();
            assertTrue(ModuleJobs.waitFor(() -> GBSignManager.getInstance().getSignInfo() != null && !screen.events.isEmpty()));
            assertEquals(3, GBSignManager.getInstance().getSignInfo().getDateCount());
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** A screen that listens for the sign-in tip as the older screens do. */
    public static class TipScreen {
        final List<SignTipEvent> events = new ArrayList<>();

        public void onEvent(SignTipEvent event) {
            events.add(event);
        }
    }

    /** The album tags are loaded from the server and kept for later calls. */
    @Test
    public void tagsAreLoaded() throws Exception {
        List<List<TopicsInfo>> got = new ArrayList<>();
        GBTagManager.getInstance().loadTopics().subscribe(got::add);
        assertTrue(ModuleJobs.waitFor(() -> !got.isEmpty()));
        // the screens add their own entries to the list they are given: look for the server's
        assertTrue(got.get(0).stream().anyMatch(topic -> "Racing".equals(topic.getTitle())));
    }

    /** The update check sends the app's channel, version code and package; the server has no newer version. */
    @Test
    public void updateCheckSendsTheAppVersion() throws Exception {
        OldScreens.newUpdateCheck();
        Boolean[] found = new Boolean[1];
        GBUpdateManager.getInstance().checkUpdate().subscribe(b -> found[0] = b, e -> found[0] = null);
        assertTrue(ModuleJobs.waitFor(() -> found[0] != null));
        assertFalse(found[0]);
        assertFalse(GBUpdateManager.getInstance().isUpdateAvailable());
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("GET /v14/update/check/channel/")
                && r.endsWith("/version_code/250/package_name/com.h4399.gamebox {}")));
    }
}
