package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.GBUserService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.ui.AlbumDetailActivity;
import com.h4399.gamebox.ui.AlbumEditActivity;
import com.h4399.gamebox.ui.AlbumIntroEditActivity;
import com.h4399.gamebox.ui.AlbumNameEditActivity;
import com.h4399.gamebox.ui.DressExchangeActivity;
import com.h4399.gamebox.ui.FriendRecommendActivity;
import com.h4399.gamebox.ui.MessageListActivity;
import com.h4399.gamebox.ui.MyDressAvatarActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PersonalEditActivity;
import com.h4399.gamebox.ui.PersonalAlbumActivity;
import com.h4399.gamebox.ui.PersonalHomepageActivity;
import com.h4399.gamebox.ui.PersonalLikeActivity;
import com.h4399.gamebox.ui.UserAlbumActivity;
import com.h4399.gamebox.util.IntentUtils;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older user, album and dress screens (old-b's fragments in their old activities). */
@RunWith(RobolectricTestRunner.class)
public class OldUserFragmentsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** A user's albums. */
    @Test
    public void userAlbums() throws Exception {
        PersonalAlbumActivity activity = OldJobs.open(a -> IntentUtils.openPersonalAlbum(a, "1002", 1));
        OldScreens.listed(activity, R.string.action_personal_album_list);
        assertTrue(OldJobs.showsSoon(activity, "Quick games"));
    }

    /** The nickname editor starts from the signed-in user's nickname and saves a new one. */
    @Test
    public void editNickname() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, PersonalEditActivity.class));
        EditText nick = activity.findViewById(R.id.et_nick);
        assertEquals("Player One", nick.getText().toString());
        // a selection of several characters ("Player "), deleted, goes whole
        nick.getText().delete(0, 7);
        assertEquals("One", nick.getText().toString());
        nick.setText("Racer");
        OldJobs.click(activity, activity.getString(R.string.personal_edit_save));
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        assertEquals("Racer", GBUserService.getInstance().loginWithCode("1001").toBlocking().first().getUserName());
    }

    /** A session that the server no longer takes stops the save: the submitting dialog closes, the editor stays. */
    @Test
    public void editNicknameSessionGone() throws Exception {
        OldJobs.login().setAccessToken("gone");
        GBChatGroupManager.getInstance().resetLoginCheck();
        Activity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, PersonalEditActivity.class));
        ((EditText) activity.findViewById(R.id.et_nick)).setText("Racer");
        OldJobs.click(activity, activity.getString(R.string.personal_edit_save));
        assertTrue(OldJobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(activity.isFinishing());
    }

    /** A user's profile page holds its three tabs; the name carries the title of the medal the user wears. */
    @Test
    public void profilePage() throws Exception {
        PersonalHomepageActivity activity = OldJobs.open(a -> IntentUtils.openPersonalHomepage(a, "1002"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        ViewPager pager = activity.findViewById(R.id.stickNav_vp);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(OldJobs.showsSoon(activity, String.format(activity.getString(R.string.personal_homepage_guest_count), "1")));
        assertTrue(OldJobs.showsSoon(activity, String.format(activity.getString(R.string.personal_homepage_tab_dynamics_count), "2")));
        View name = activity.findViewById(R.id.tv_name);
        assertEquals("Newcomer", OldJobs.medalTitle(name)); // the medal 1002 wears, beside the name
        assertTrue(name.findViewById(R.id.tv_user_name).getLeft() >= name.findViewById(R.id.fl_medal_container).getRight());
    }

    /** Following a user (who wears no medal: a name with no title) from the profile page; the page opened again shows the follow (both follow: friends). */
    @Test
    public void followFromProfile() throws Exception {
        OldJobs.loginAs("1002");
        PersonalHomepageActivity page = OldJobs.open(a -> IntentUtils.openPersonalHomepage(a, "1001"));
        assertTrue(OldJobs.showsSoon(page, "Player One"));
        assertEquals("", OldJobs.medalTitle(page.findViewById(R.id.tv_name))); // 1001 wears no medal
        page.findViewById(R.id.rl_follow).performClick();
        String friends = page.getString(R.string.personal_follow_2);
        assertTrue(OldJobs.showsSoon(page, friends));
        PersonalHomepageActivity again = OldJobs.open(a -> IntentUtils.openPersonalHomepage(a, "1001"));
        assertTrue(OldJobs.showsSoon(again, friends));
    }

    /** The users one follows, and a user's fans; a name carries the title of the medal the user wears, or none (never a count). */
    @Test
    public void followees() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openPersonalFollow(a, "1001", 1));
        List<FansInfo> users = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Player Two", users.get(0).getUserName());
        assertEquals("follow", users.get(0).getRelation());
        assertEquals("Newcomer", OldJobs.medalTitle((View) OldJobs.find(activity.getWindow().getDecorView(), "Player Two").getParent()));
        Activity fans = OldJobs.open(a -> IntentUtils.openPersonalFollow(a, "1002", 2));
        assertTrue(OldJobs.showsSoon(fans, "Player One"));
        assertEquals("", OldJobs.medalTitle((View) OldJobs.find(fans.getWindow().getDecorView(), "Player One").getParent()));
    }

    /** Friend recommendations, the viewer not among them; a name carries the title of the medal the user wears. */
    @Test
    public void friendRecommendations() throws Exception {
        OldJobs.login();
        FriendRecommendActivity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, FriendRecommendActivity.class));
        OldScreens.listed(activity, R.string.action_friend_recommend);
        assertTrue(OldJobs.showsSoon(activity, "Player Two"));
        assertEquals("Newcomer", OldJobs.medalTitle((View) OldJobs.find(activity.getWindow().getDecorView(), "Player Two").getParent()));
        assertTrue(OldJobs.find(activity.getWindow().getDecorView(), "Player One") == null);
    }

    /** The dress mall holds its avatar and background tabs; its score follows an exchange made from it. */
    @Test
    public void dressMall() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openDressMall(a, "icon"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(OldJobs.waitFor(() -> pager.getAdapter() != null));
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(OldJobs.showsSoon(activity, "Star frame"));
        OldJobs.find(activity.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        OldJobs.next().findViewById(R.id.tv_exchange).performClick();
        assertTrue(OldJobs.showsSoon(activity, "20")); // 120 less the frame's 100
    }

    /** The album edit hub shows the album's name and intro. */
    @Test
    public void albumEditHub() throws Exception {
        Bundle album = new Bundle();
        album.putString("extra_album_id", "31");
        album.putString("extra_name", "Quick games");
        album.putString("extra_label", "1");
        album.putString("extra_intro", "Games for a short break.");
        AlbumEditActivity activity = OldJobs.open(a -> IntentUtils.openAlbumEdit(a, album));
        OldScreens.hosts(activity, R.string.txt_album_edit);
        assertTrue(OldJobs.showsSoon(activity, "Quick games"));
        assertTrue(OldJobs.shows(activity.getWindow().getDecorView(), "Games for a short break."));
        assertTrue(OldJobs.shows(activity.getWindow().getDecorView(), activity.getString(R.string.title_edit_album_name))); // the rows' titles
    }

    /** Renaming an album stores the new title on the server. */
    @Test
    public void renameAlbum() throws Exception {
        OldJobs.login();
        AlbumNameEditActivity activity = OldJobs.open(a -> IntentUtils.openAlbumNameEdit(a, "31", "Quick games"));
        assertEquals(activity.getString(R.string.title_edit_album_name), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Quick games"));
        EditText name = activity.findViewById(R.id.et_album_name);
        name.setText("Short games");
        OldJobs.click(activity, activity.getString(R.string.txt_save));
        assertTrue(OldJobs.waitFor(() -> activity.isFinishing()));
        assertTrue(OldJobs.get("/v14/album/detail/31.js").contains("Short games"));
    }

    /** A new album intro is stored on the server. */
    @Test
    public void editAlbumIntro() throws Exception {
        OldJobs.login();
        AlbumIntroEditActivity activity = OldJobs.open(a -> IntentUtils.openAlbumIntroEdit(a, "31", "Games"));
        assertEquals(activity.getString(R.string.txt_album_intro_edit), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Games"));
        EditText intro = activity.findViewById(R.id.et_album_comment);
        intro.setText("Five-minute games.");
        OldJobs.click(activity, activity.getString(R.string.txt_save));
        assertTrue(OldJobs.waitFor(() -> activity.isFinishing()));
        assertTrue(OldJobs.get("/v14/album/detail/31.js").contains("Five-minute games."));
    }

    /** Exchanging an avatar frame for score; the result dialog's button opens one's avatars, the frame among them. */
    @Test
    public void exchangeAvatarFrame() throws Exception {
        OldJobs.login();
        DressExchangeActivity exchange = OldJobs.open(a -> IntentUtils.openDressExchange(a, "601", "1"));
        OldScreens.hosts(exchange, R.string.action_name_dress_mall_info);
        assertTrue(OldJobs.showsSoon(exchange, "Star frame"));
        exchange.findViewById(R.id.tv_exchange).performClick();
        assertTrue(OldJobs.waitFor(() -> !exchange.findViewById(R.id.tv_exchange).isEnabled()));
        assertTrue(OldJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null));
        OldScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        MyDressAvatarActivity mine = OldJobs.next();
        OldScreens.hosts(mine, R.string.action_name_dress_avatar);
        RecyclerView avatars = mine.findViewById(R.id.view_avatars);
        assertTrue(OldJobs.waitFor(() -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() > 1));
    }

    /** A background that costs more than one's score: the dialog says so and the button still offers the exchange. */
    @Test
    public void exchangeShortOfPoints() throws Exception {
        OldJobs.login(); // 120 points, the background costs 500
        DressExchangeActivity exchange = OldJobs.open(a -> IntentUtils.openDressExchange(a, "602", "2"));
        assertTrue(OldJobs.showsSoon(exchange, "Night sky"));
        exchange.findViewById(R.id.tv_exchange).performClick();
        assertTrue(OldJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(exchange.getString(R.string.mall_exchange_fail), title.getText().toString());
        assertTrue(exchange.findViewById(R.id.tv_exchange).isEnabled());
    }

    /** A background's exchange page with the server gone shows the error words; a tap on them, the server back, loads it. */
    @Test
    public void exchangeBackgroundOffline() throws Exception {
        server.stop();
        DressExchangeActivity exchange = OldJobs.open(a -> IntentUtils.openDressExchange(a, "602", "2"));
        assertTrue(OldJobs.showsSoon(exchange, exchange.getString(R.string.progress_layout_error)));
        localserver.LocalServer back = localserver.LocalServer.start(0);
        try {
            OldJobs.click(exchange, exchange.getString(R.string.progress_layout_error));
            assertTrue(OldJobs.showsSoon(exchange, "Night sky"));
        } finally {
            back.stop();
        }
    }

    /** A user's liked games and albums tabs; paging to the albums checks their tab. */
    @Test
    public void likes() throws Exception {
        Activity activity = OldJobs.open(a -> a.startActivity(new Intent(a, PersonalLikeActivity.class)
                .putExtra("extra_uid", "1002").putExtra("extra_type", 0)));
        List<GameInfo> games = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Block Stacker", games.get(0).getTitle());
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_album)).isChecked());
    }

    /** On one's own likes page the edit bar (Select all, Delete) shows in edit mode only; Delete removes the selected likes. */
    @Test
    public void deleteLikes() throws Exception {
        OldJobs.loginAs("1002");
        Activity activity = OldJobs.open(a -> a.startActivity(new Intent(a, PersonalLikeActivity.class)
                .putExtra("extra_uid", "1002").putExtra("extra_type", 1)));
        OldJobs.items(activity, R.id.lv_gamelist);
        View root = activity.getWindow().getDecorView();
        assertFalse(OldJobs.shows(root, activity.getString(R.string.core_select_all)));
        OldJobs.click(activity, activity.getString(R.string.personal_album_manage));
        OldScreens.tap(OldJobs.find(root, activity.getString(R.string.core_select_all)));
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.core_delete)));
        OldScreens.tap(OldJobs.find(root, activity.getString(R.string.core_delete)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(OldJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /v14/Favorites/Del"))));
    }

    /** Albums by topic label, all albums first. */
    @Test
    public void albumsByLabel() throws Exception {
        UserAlbumActivity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, UserAlbumActivity.class));
        OldScreens.hosts(activity, R.string.title_user_album);
        assertTrue(OldJobs.showsSoon(activity, "Racing"));
        List<AlbumInfo> albums = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals(1, albums.size());
        assertEquals(2, albums.get(0).getGameNum()); // counted from the album's games
        // the row shows its count with a word, and a tap on it opens the album
        assertTrue(OldJobs.showsSoon(activity, "2 games"));
        ((View) OldJobs.find(activity.getWindow().getDecorView(), "Quick games").getParent()).performClick();
        assertTrue(OldJobs.next() instanceof AlbumDetailActivity);
    }

    /** The system notices of the signed-in user. */
    @Test
    public void systemMessages() throws Exception {
        OldJobs.login();
        MessageListActivity activity = OldJobs.open(a -> IntentUtils.openMessageList(a, 9));
        OldScreens.listed(activity, R.string.dynamic_message_system);
        assertEquals(1, OldJobs.items(activity, R.id.lv_gamelist).size());
        assertTrue(OldJobs.showsSoon(activity, "2025-12-04 06:13"));
    }
}
