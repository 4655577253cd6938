package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.FriendDynamicsAdapter;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.FriendDynamicActivity;
import com.h4399.gamebox.ui.GameFavoriteActivity;
import com.h4399.gamebox.ui.GuestActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PKRankDetailActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.LoadMoreRecyclerView;
import com.x9u.library.views.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older profile screens: a user's feed, message board, visitors, friends' feed and game lists. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** User 1002's homepage, its pager on the given tab. */
    private static Activity profileTab(int tab) throws Exception {
        return profileTab("1002", tab);
    }

    private static Activity profileTab(String uid, int tab) throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openPersonalHomepage(a, uid));
        ViewPager pager = activity.findViewById(R.id.stickNav_vp);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        pager.setCurrentItem(tab);
        return activity;
    }

    /**
     * Another user's activity feed (1001's eleven, two pages): its rows several to a screen; drawn up by a
     * finger as a user scrolls, the list reaches its last activity, its second page loaded on the way.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void profileFeed() throws Exception {
        Activity activity = profileTab("1001", 1);
        assertTrue(OldJobs.showsSoon(activity, "Cleared level 12 in Block Stacker."));
        View root = activity.getWindow().getDecorView();
        View row = OldJobs.find(root, "Cleared level 12 in Block Stacker.");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView feed = (RecyclerView) row.getParent();
        OldJobs.dragUp(root); // the profile's header folds away
        OldScreens.frame(root);
        int whole = ModuleScreens.wholeRows(feed, View.NO_ID);
        assertTrue("rows in view: " + whole, whole >= 6);
        String last = "First game of the day: Block Stacker.";
        assertTrue(OldJobs.dragTo(activity, last));
        assertEquals(2, OldJobs.asked(server, "/v14/user/dynamicNew/list1001_"));
    }

    /** The profile's message board (its rows the board's own, no message-centre entry): a second page once the user scrolls to the end of the first, and no third; a reply from the message's reply box shows under it. */
    @Test
    public void messageBoard() throws Exception {
        OldJobs.loginAs("1002");
        for (int i = 0; i < 10; i++) { // with the server's one: 11 messages, two pages
            UserHomepageService.getInstance().sendMessage("1002", "Message " + i).toBlocking().first();
        }
        OldJobs.login();
        Activity activity = profileTab(2);
        assertTrue(OldJobs.showsSoon(activity, "Message 9"));
        View row = OldJobs.find(activity.getWindow().getDecorView(), "Message 9");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        View entry = row.findViewById(R.id.item); // the message centre's entry, whose layout name the board's row once shared
        assertTrue(row.findViewById(R.id.view_head).isShown() && (entry == null || !entry.isShown()));
        ListView board = (ListView) row.getParent();
        board.setSelection(9);
        assertTrue(OldJobs.waitFor(() -> board.getAdapter().getCount() - board.getHeaderViewsCount() - board.getFooterViewsCount() == 11));
        board.setSelection(10);
        assertEquals(2, OldJobs.asked(server, "/v14/user/msg/list1002_"));
        // scrolled to the end (header folded away), the last message ends above the follow/message bar
        activity.findViewById(R.id.snl_layout).scrollTo(0, Integer.MAX_VALUE);
        board.setSelection(10);
        OldScreens.frame(activity.getWindow().getDecorView());
        View last = board.getChildAt(board.getHeaderViewsCount() + 10 - board.getFirstVisiblePosition());
        View bar = activity.findViewById(R.id.rl_action);
        int[] rowAt = new int[2], barAt = new int[2];
        last.getLocationOnScreen(rowAt);
        bar.getLocationOnScreen(barAt);
        assertTrue(bar.isShown() && rowAt[1] + last.getHeight() <= barAt[1]);
        board.setSelection(0);
        assertTrue(OldJobs.showsSoon(activity, "Message 9"));
        View message = OldJobs.find(board, "Message 9");
        while (message.getParent() != board) {
            message = (View) message.getParent();
        }
        message.findViewById(R.id.iv_reply).performClick();
        Activity publish = OldJobs.next();
        ((EditText) publish.findViewById(R.id.et_message)).setText("Good luck");
        OldJobs.click(publish, publish.getString(R.string.publish_message_post));
        assertTrue(OldJobs.showsSoon(activity, "Player One: Good luck"));
        View reply = OldJobs.find(board, "Player One: Good luck"); // under its message
        while (reply.getParent() != board) {
            reply = (View) reply.getParent();
        }
        assertTrue(OldJobs.shows(reply, "Message 9"));
    }

    /** A message left from the profile's message button is stored on its board. */
    @Test
    public void leaveMessage() throws Exception {
        OldJobs.login();
        Activity profile = profileTab(0);
        profile.findViewById(R.id.rl_message).performClick();
        Activity publish = OldJobs.next();
        ((EditText) publish.findViewById(R.id.et_message)).setText("See you in the race");
        OldJobs.click(publish, publish.getString(R.string.publish_message_post));
        assertTrue(OldJobs.waitFor(publish::isFinishing));
        assertTrue(OldJobs.get("/v14/user/msg/list1002_1.js").contains("See you in the race"));
    }

    /** The profile's visitors. */
    @Test
    public void visitors() throws Exception {
        GuestActivity activity = OldJobs.open(a -> IntentUtils.openGuest(a, "1002"));
        OldScreens.hosts(activity, R.string.action_guest);
        List<GuestInfo> guests = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("1001", guests.get(0).getUid());
    }

    /** The friends' feed opened signed out, its sign-in still to come: the screen stays and asks for no feed yet. */
    @Test
    public void friendsFeedSignedOut() throws Exception {
        FriendDynamicActivity activity = OldJobs.start(FriendDynamicActivity.class, new Intent());
        assertFalse(activity.isFinishing());
        assertEquals(0, OldJobs.asked(server, "/v14/fans/dynamic/"));
    }

    /**
     * The signed-in user's friends' activity feed: the news of the users she follows (1002 follows
     * 1001 through the older follow), latest first, none of her own; drawn up by a finger, the list reaches the last
     * activity, its second page loaded on the way.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void friendsFeed() throws Exception {
        OldJobs.loginAs("1002");
        FansService.getInstance().followUser("follow", "1001").toBlocking().first();
        FriendDynamicActivity activity = OldJobs.start(FriendDynamicActivity.class, new Intent());
        OldScreens.listed(activity, R.string.action_friend_dynamic);
        assertTrue(OldJobs.showsSoon(activity, "Played Block Stacker."));
        View root = activity.getWindow().getDecorView();
        // the poster's name heads the dynamic; its other rows carry no name of their own (no default name)
        assertTrue(OldJobs.shows(root, "Player One"));
        assertFalse(OldJobs.shows(root, activity.getString(R.string.comment_name_default)));
        View first = OldJobs.find(root, "Played Block Stacker.");
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView list = (RecyclerView) first.getParent();
        OldScreens.frame(root);
        int whole = ModuleScreens.wholeRows(list, R.id.tv_info); // dynamics whole on a phone's screen: each ends with its source's row (icon, title, info)
        assertTrue("dynamics in view: " + whole, whole >= 5);
        String last = "First game of the day: Block Stacker.";
        assertTrue(OldJobs.dragTo(activity, last));
        assertEquals(1, OldJobs.asked(server, "/v14/fans/dynamic/list1002_2.js"));
        View row = OldJobs.find(root, last);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        FriendDynamicsAdapter feed = (FriendDynamicsAdapter) ((LoadMoreRecyclerView.AutoLoadAdapter) ((RecyclerView) row.getParent()).getAdapter()).getWrappedAdapter();
        List<DynamicInfo> news = new ArrayList<>(); // the adapter gives each dynamic several rows
        for (int i = 0; i < feed.getItemCount(); i++) {
            if (news.isEmpty() || news.get(news.size() - 1) != feed.getItem(i)) {
                news.add(feed.getItem(i));
            }
        }
        assertEquals(12, news.size()); // 1001's; none of her own (Played Road Racer., Played Star Farm.)
        for (int i = 0; i < news.size(); i++) {
            assertEquals("1001", news.get(i).getUid());
            assertTrue(i == 0 || news.get(i - 1).getTime().compareTo(news.get(i).getTime()) > 0);
        }
        assertEquals("Played Block Stacker.", news.get(0).getContent());
    }

    /** A friend's new high score in the friends' feed: a tap on it opens that PK's ranking. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void friendsFeedHighScore() throws Exception {
        OldJobs.loginAs("1002");
        FansService.getInstance().followUser("follow", "1001").toBlocking().first();
        FriendDynamicActivity activity = OldJobs.start(FriendDynamicActivity.class, new Intent());
        assertTrue(OldJobs.showsSoon(activity, "Played Block Stacker."));
        assertTrue(OldJobs.dragTo(activity, "2800分"));
        View row = OldJobs.find(activity.getWindow().getDecorView(), "2800分");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        OldScreens.tap(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKRankDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("902", next.getStringExtra("extra_pk_id"));
    }

    /** One user's favourite games (nothing in the program hosts it: a plain activity does). */
    @Test
    public void userGames() throws Exception {
        PersonalHomePageFragment fragment = PersonalHomePageFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("extra_uid", "1002");
        args.putInt("extra_type", 1);
        fragment.setArguments(args);
        FragmentActivity host = OldJobs.host(fragment);
        List<GameInfo> games = OldJobs.items(host, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
        // a later page (load-more on, as a longer list's first page turns it) fails while the phone
        // goes offline: its load-more ends, and once back online the end of the list asks that page again
        LoadMoreListView list = host.findViewById(R.id.lv_gamelist);
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        list.setIsEnable(true);
        server.stop();
        list.onScroll(list, 0, list.getCount(), list.getCount());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(OldJobs.waitFor(() -> host.getString(R.string.err_no_network).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(list.isLoading());
        shadowOf(cm).setActiveNetworkInfo(online);
        localserver.LocalServer back = localserver.LocalServer.start(0);
        try {
            list.setIsEnable(true);
            list.onScroll(list, 0, list.getCount(), list.getCount());
            assertTrue(OldJobs.waitFor(() -> !back.received().isEmpty()));
            assertTrue(back.received().get(0), back.received().get(0).startsWith("GET /v14/favorites/list1002_2.js "));
        } finally {
            back.stop();
        }
    }

    /** The signed-in user's favourite games. */
    @Test
    public void favouriteGames() throws Exception {
        OldJobs.loginAs("1002");
        GameFavoriteActivity activity = OldJobs.start(GameFavoriteActivity.class, new Intent());
        assertEquals(activity.getString(R.string.action_name_favorite), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
    }
}
