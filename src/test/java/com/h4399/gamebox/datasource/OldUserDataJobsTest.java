package com.h4399.gamebox.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.datasource.service.FeedbackService;
import com.h4399.gamebox.datasource.service.GBSignService;
import com.h4399.gamebox.datasource.service.SpecialClassifyService;
import com.h4399.gamebox.datasource.service.SquareService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.datasource.service.WebGameService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.models.FeedbackInfo;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older user, album, forum and shop data clients (datasource/service), called as their screens call them, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldUserDataJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    /** A new album (NewAlbumFragment) is among the user's albums. */
    @Test
    public void newAlbum() {
        OldScreens.login();
        AlbumService.getInstance().createAlbum("Rainy day", "1", "1").toBlocking().first();
        assertTrue(AlbumService.getInstance().getMyAlbums(1).toBlocking().first().getDataList().stream()
                .map(AlbumInfo::getName).anyMatch("Rainy day"::equals));
    }

    /** Once the forum has checked the sign-in (GBChatGroupManager), joining board 201 (RecommendTagActivity) says so and puts it among the user's boards. */
    @Test
    public void joinBoard() throws Exception {
        OldScreens.login();
        Boolean[] signedIn = new Boolean[1];
        GBChatGroupManager.getInstance().checkLogin(Robolectric.buildActivity(Activity.class).setup().get()).subscribe(ok -> signedIn[0] = ok);
        assertTrue(OldScreens.waitFor(() -> signedIn[0] != null));
        MsgModel<Object> joined = ChatGroupService.getInstance().joinMultipleTags("201").toBlocking().first();
        assertEquals(100, joined.getCode());
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("POST /fapi/user-MultiJoinMtag ") && r.contains(" sign="))); // signed, and the sign taken
        assertEquals("Joined", joined.getMsg()); // the screen toasts it
        assertTrue(ChatGroupService.getInstance().getUserMtags("1", "20").toBlocking().first().getList().stream()
                .map(TagInfo::getTagId).anyMatch("201"::equals));
    }

    /** The medal wall's medals; wearing one (MedalFragment) is stored on the user. */
    @Test
    public void medals() {
        OldScreens.login();
        assertEquals("Newcomer", CommonService.getInstance().getMedals().toBlocking().first().get(0).getTitle());
        assertEquals(10000, CommonService.getInstance().useMedal("1").toBlocking().first().getCode());
        assertEquals("1", UserHomepageService.getInstance().getUserProfile("1001").toBlocking().first().getMedalId());
    }

    /** The avatar shop lists frame 601; exchanging it (DressExchangeAvatarFragment) takes its price off the score. */
    @Test
    public void dressShop() {
        OldScreens.login();
        assertEquals("Star frame", DressMallService.getInstance().getMallItems(1, "1").toBlocking().first().getDataList().get(0).getTitle());
        assertEquals(20, DressMallService.getInstance().exchangeDress("601", "1").toBlocking().first().getScore());
    }

    /** The system messages of user 1001. */
    @Test
    public void systemMessages() {
        OldScreens.login();
        assertEquals("Welcome to the game box.", DynamicMessageService.getInstance().getSystemMessages(1).toBlocking().first().getDataList().get(0).getContent());
    }

    /** Cancelling a follow (PersonalFollowFragment's "cancel") takes 1001 off 1002's fans. */
    @Test
    public void unfollow() {
        OldScreens.login();
        assertEquals("1", UserHomepageService.getInstance().getUserProfile("1002").toBlocking().first().getFans());
        FansService.getInstance().followUser("cancel", "1002").toBlocking().first();
        assertEquals("0", UserHomepageService.getInstance().getUserProfile("1002").toBlocking().first().getFans());
    }

    /** A feedback sent from the feedback page is in its thread. */
    @Test
    public void feedback() {
        FeedbackService.getInstance().submitFeedback("", "The game freezes").toBlocking().first();
        assertTrue(FeedbackService.getInstance().getFeedbackList().toBlocking().first().getDataList().stream()
                .map(FeedbackInfo::getContent).anyMatch("The game freezes"::equals));
    }

    /** The score home shows the user's score. */
    @Test
    public void scoreHome() {
        OldScreens.login();
        assertEquals(120, GBSignService.getInstance().getSignInfo().toBlocking().first().getScore());
    }

    /** The PK interaction list (SpecialClassifyListFragment, newest first). */
    @Test
    public void interactions() {
        assertEquals(1, SpecialClassifyService.getInstance().getInteractions("New", "pk", 1).toBlocking().first().getDataList().size());
    }

    /** The game talents tab (TarentoPagerFragment), and the square's talent overview by kind. */
    @Test
    public void talents() {
        assertEquals("Player One", SquareService.getInstance().getTarentoByTag("game").toBlocking().first().getDataList().get(0).getUserName());
        assertEquals("Player One", SquareService.getInstance().getTarentoList().toBlocking().first().getGame().get(0).getUserName());
    }

    /** A message left on 1002's page (PublishMessageFragment) is on that page's message board. */
    @Test
    public void messageBoard() {
        OldScreens.login();
        assertEquals("Player Two", UserHomepageService.getInstance().getUserProfile("1002").toBlocking().first().getUserName());
        UserHomepageService.getInstance().sendMessage("1002", "Nice albums").toBlocking().first();
        assertEquals("Nice albums", UserHomepageService.getInstance().getMessageList("1002", 1).toBlocking().first().getDataList().get(0).getMsg());
    }

    /** The web-game news and the open servers. */
    @Test
    public void webGames() {
        assertEquals("Block Stacker tips", WebGameService.getInstance().getArticle(1).toBlocking().first().getItems().get(0).getTitle());
        assertEquals(1, WebGameService.getInstance().getOpenServers(1).toBlocking().first().getDataList().size());
    }
}
