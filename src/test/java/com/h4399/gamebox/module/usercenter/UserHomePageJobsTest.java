package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.game.detail.main.GameDetailActivity;
import com.h4399.gamebox.module.splash.SplashStartTest;
import com.h4399.gamebox.module.usercenter.dynamic.UserDynamicFragment;
import com.h4399.gamebox.module.usercenter.dynamic.album.UserDynamicAlbumFragment;
import com.h4399.gamebox.module.usercenter.dynamic.chat.UserChatThreadFragment;
import com.h4399.gamebox.module.usercenter.dynamic.comment.UserGameCommentFragment;
import com.h4399.gamebox.module.usercenter.medal.UserMedalActivity;
import com.h4399.gamebox.module.usercenter.personal.PersonalInfoActivity;
import com.h4399.gamebox.module.usercenter.widget.H5MedalDialog;
import com.h4399.gamebox.ui.OldScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A player's pages (module-b): home page and its tabs, message detail, friends and their feed. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.login();
        ModuleJobs.pause();
    }

    /** The items of a list answer of the server. */
    private static JsonArray listed(String path) throws Exception {
        JsonObject data = ModuleJobs.userData(path);
        return data.has("list") ? data.getAsJsonArray("list") : data.getAsJsonArray("data");
    }

    /**
     * Another player's home page shows the player and the follow state, each word readable on its ground (the header's
     * words on the placeholder under its gradient, as drawn; Report over the open header and on the folded bar, Follow and
     * Following on the bar's two grounds, each beside its icon); tapping follow follows on the server. While the player wears no medal
     * (the profile's now_medal ""), the name has no badge and a tap on it opens nothing; the medal the player put on reads its
     * title under the name (on its badge), and a tap on it tells the medal's rule.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header's ground read as drawn
    public void userHomePageFollow() throws Exception {
        // Player One wears no medal yet: the profile answers now_medal "", the name has no badge and a tap on it opens nothing
        ModuleJobs.newSession();
        SignedInUser.login("1002");
        assertEquals("", ModuleJobs.userData("/v20/user/profile/1001.json").get("now_medal").getAsString());
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserHomepageById("1001");
        FragmentActivity bare = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(bare, "Player One")));
        Dialog before = ShadowDialog.getLatestDialog();
        View bareName = bare.findViewById(R.id.tv_name);
        assertEquals("[Player One]", ModuleScreens.texts(bareName));
        bareName.performClick();
        ModuleJobs.settle();
        assertTrue(ShadowDialog.getLatestDialog() == before && !bare.isFinishing() && bareName.isShown());
        ModuleJobs.newSession();
        ModuleJobs.login();

        // Player One puts on Newcomer (medal 1) on the medal screen: its row offers Use (held, not worn); once worn, no more
        UserMedalActivity medals = ModuleJobs.open("/usercenter/medal", new Bundle());
        assertTrue(ModuleScreens.texts(medals), ModuleJobs.waitFor(() -> ModuleScreens.shows(medals, "[Newcomer][Sign in once.][Use]")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapInRow(medals, "Newcomer", R.id.tv_use));
        assertTrue(ModuleScreens.texts(medals), ModuleJobs.waitFor(() -> ModuleScreens.shows(medals, "[Newcomer][Sign in once.]")
                && !ModuleScreens.shows(medals, "[Use]")));

        ModuleJobs.newSession();
        SignedInUser.login("1002");
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserHomepageById("1001");
        FragmentActivity page = ModuleJobs.next();
        TextView follow = page.findViewById(R.id.tv_follow);
        TextView report = page.findViewById(R.id.btn_report);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Player One")
                && page.getString(R.string.txt_user_follow_0).contentEquals(follow.getText())));
        // the medal under the name reads its title, and a tap tells its rule
        View name = page.findViewById(R.id.tv_name);
        assertEquals("[Player One][Newcomer]", ModuleScreens.texts(name));
        name.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof H5MedalDialog);
        Dialog medal = ShadowDialog.getLatestDialog();
        assertTrue(ModuleScreens.texts(medal.getWindow().getDecorView()).contains("[Newcomer][Sign in once.]"));
        medal.findViewById(R.id.btn_positive).performClick();
        assertTrue(ModuleScreens.inView(report) && ModuleScreens.readable(report) && ModuleScreens.readable(follow));
        assertTrue(!follow.getCompoundDrawables()[0].getBounds().isEmpty()); // the icon is drawn beside the word
        ModuleJobs.settle();
        for (TextView word : words(page.findViewById(R.id.ll_header), new ArrayList<>())) {
            double contrast = leastContrastAsDrawn(word);
            assertTrue(word.getText() + " " + contrast, contrast >= 4.5);
        }

        ModuleJobs.pause();
        page.findViewById(R.id.rl_follow).performClick();

        assertTrue(ModuleJobs.waitFor(() -> page.getString(R.string.txt_user_follow_1).contentEquals(follow.getText())));
        assertEquals(1, ModuleJobs.userData("/v20/user/profile/1001.json").get("relation").getAsInt());
        assertTrue(ModuleScreens.readable(follow) && !follow.getCompoundDrawables()[0].getBounds().isEmpty());

        ((AppBarLayout) page.findViewById(R.id.appbar_layout)).setExpanded(false, false); // the header folded: Report takes the bar's dark word
        assertTrue(ModuleJobs.waitFor(() -> report.getCurrentTextColor() == page.getColor(R.color.font_main_black)) && ModuleScreens.readable(report));
    }

    /** The shown words under the view. */
    private static List<TextView> words(View view, List<TextView> words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            words.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words(((ViewGroup) view).getChildAt(i), words);
            }
        }
        return words;
    }

    /** The least contrast of the word's colour with what is drawn behind it: the screen drawn with the word's letters hidden (its own ground kept, as a badge's), read within the word's box. */
    private static double leastContrastAsDrawn(TextView word) {
        View screen = word.getRootView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        ColorStateList colours = word.getTextColors();
        word.setTextColor(Color.TRANSPARENT);
        screen.draw(new Canvas(drawn));
        word.setTextColor(colours);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        double least = Double.MAX_VALUE;
        for (int x = at[0]; x < at[0] + word.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + word.getHeight(); y++) {
                least = Math.min(least, ColorUtils.calculateContrast(word.getCurrentTextColor(), drawn.getPixel(x, y)));
            }
        }
        return least;
    }

    /**
     * The games tab of a player's home page shows the player's medals, a medal tapped telling its rule on a card (its
     * words and OK read; OK closes it), the games the server holds as played and the albums the player favours (Player Two's
     * album, a Compose row). On one's own page the edit icon shows and opens the personal info; the bar shows the name
     * once the header is scrolled away. The played games stand whole side by side on a phone's screen, a tap opening that game's detail.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the medal dialog read as drawn
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void userGamesTab() throws Exception {
        ModuleJobs.post("/v20/album/collect", "album_id", "31");
        RouterHelper.UserCenter.openUserHomepageById("1001");
        FragmentActivity page = ModuleJobs.next();
        // the games tab (and its lists) is made when the pager lays it out, after the page has started
        assertTrue(ModuleScreens.texts(page), ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Newcomer")
                && page.findViewById(R.id.recycler_history) != null
                && page.<RecyclerView>findViewById(R.id.recycler_history).getAdapter().getItemCount() == 2));
        assertEquals(1, page.<RecyclerView>findViewById(R.id.recycler_medal).getAdapter().getItemCount()); // Player One holds Newcomer alone
        assertTrue(ModuleScreens.tapText(page, "Newcomer"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof H5MedalDialog);
        Dialog medal = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View window = medal.getWindow().getDecorView();
        assertTrue(ModuleScreens.texts(window), ModuleScreens.texts(window).contains("[Newcomer][Sign in once.]"));
        ModuleScreens.assertOnCard(window, ((ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        SplashStartTest.assertDrawnApart(medal.findViewById(R.id.btn_positive), medal.findViewById(R.id.btn_positive));
        medal.findViewById(R.id.btn_positive).performClick();
        assertFalse(medal.isShowing());

        RecyclerView played = page.findViewById(R.id.recycler_history);
        OldScreens.frame(page.getWindow().getDecorView());
        RecyclerView medals = page.findViewById(R.id.recycler_medal);
        assertTrue("a medal leaves room for others beside it", medals.getChildAt(0).getWidth() < medals.getWidth() / 2);
        int whole = ModuleScreens.wholeRows(played, R.id.iv_game_icon);
        assertTrue("played games whole in view: " + whole, whole == 2 && played.getChildAt(0).getTop() == played.getChildAt(1).getTop());
        ModuleJobs.pause();
        played.getChildAt(1).performClick();
        Intent game = ModuleJobs.nextIntent();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(ModuleJobs.userData("/v20/user/profile/1001.json").getAsJsonArray("record").get(1).getAsJsonObject().get("game_id").getAsString(),
                game.getStringExtra("key_game_id"));
        RecyclerView albums = page.findViewById(R.id.recycler_favorite_album);
        assertTrue(ModuleScreens.texts(albums), ModuleJobs.waitFor(() -> ModuleScreens.texts(albums).contains("[Quick games]")));

        ImageView edit = page.findViewById(R.id.iv_edit);
        assertTrue(ModuleScreens.inView(edit) && edit.getDrawable() != null);
        ((AppBarLayout) page.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(ModuleJobs.waitFor(() -> "Player One".contentEquals(title.getText()) && ModuleScreens.inView(title)));
        ModuleJobs.pause();
        edit.performClick();
        assertEquals(PersonalInfoActivity.class.getName(), ModuleJobs.nextIntent().getComponent().getClassName());
    }

    /** The dynamics tab lists Player Two's albums (Compose rows) under its first tab and the player's game comments under its third; one's own chat thread is deleted from its icon. */
    @Test
    public void userDynamicsTab() throws Exception {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        Fragment dynamics = UserDynamicFragment.newInstance("1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dynamics).commitNow();
        View albums = page(dynamics, UserDynamicAlbumFragment.class);
        View comments = page(dynamics, UserGameCommentFragment.class);
        assertTrue(ModuleScreens.texts(host), ModuleJobs.waitFor(() -> ModuleScreens.texts(albums).contains("[Quick games]")
                && ModuleScreens.texts(comments).contains("[Very relaxing.]") && ModuleScreens.texts(comments).contains("[2025-12-06 13:46]")));

        // one's own chat thread shows its delete icon; deleting it (confirmed) drops it from the list
        FragmentActivity own = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        Fragment mine = UserDynamicFragment.newInstance("1001");
        own.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View threads = page(mine, UserChatThreadFragment.class);
        assertTrue(ModuleScreens.texts(threads), ModuleJobs.waitFor(() -> ModuleScreens.texts(threads).contains("[Welcome]")));
        ImageView delete = threads.findViewById(R.id.iv_delete);
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getDrawable() != null);
        ModuleJobs.pause();
        delete.performClick();
        assertTrue(ModuleJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(ModuleJobs.waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /fapi/delete-thread"))));
    }

    private static View page(Fragment pager, Class<? extends Fragment> type) {
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A message's detail shows it; the reply bar's label, inviting a message, covers the box until tapped; a reply is stored on the server and listed, and shows under its message on the board, to its owner and to another player; the board's rows stand several to a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    public void messageDetailReply() throws Exception {
        ModuleJobs.open("/app/home", null); // the main screen stores the app config, whose placeholder the boxes show
        assertTrue(ModuleJobs.waitFor(() -> !GlobalStorage.getInstance().getPlaceholder().isEmpty()));
        ModuleJobs.post("/v20/msgBoard/submit", "uid", "1002", "content", "See you in Road Racer");
        ModuleJobs.post("/v20/msgBoard/submit", "uid", "1002", "content", "Hello there");
        String id = listed("/v20/msgBoard/list/1002_1.json").get(0).getAsJsonObject().get("id").getAsString();
        RouterHelper.UserCenter.openMessageDetail(RuntimeEnvironment.getApplication(), id, "-1", "Player One", "1001", id);
        Activity detail = ModuleJobs.next();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(detail, "Hello there")));

        EditText box = detail.findViewById(R.id.toolbox_et_message);
        TextView label = detail.findViewById(R.id.toolbox_btn_hint);
        assertTrue(ModuleScreens.inView(label) && ModuleScreens.readable(label) && label.getHeight() >= box.getHeight());
        assertEquals("Say something…", label.getText().toString());
        assertEquals("Say something…", box.getHint().toString());
        label.performClick();
        assertTrue(box.isShown() && !label.isShown());
        box.setText("Thanks");
        ModuleJobs.pause();
        detail.findViewById(R.id.toolbox_btn_send).performClick();

        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(detail, "Thanks")
                && ModuleScreens.shows(detail, detail.getString(R.string.user_home_page_reply_count, "1"))));
        assertEquals("Thanks", listed("/v20/msgBoard/replyList/" + id + "_1.json").get(0).getAsJsonObject().get("content").getAsString());

        // the board shows the reply under its message, to another player (who replied: his own reply's name bears the app's mark) and to the board's owner
        boardShowsReply("Player One我 : Thanks");
        ModuleJobs.newSession();
        SignedInUser.login("1002");
        boardShowsReply("Player One : Thanks");
    }

    /** Player Two's home page, its Messages tab: the reply's line stands in the row of "Hello there", above the older message; with the header folded, its three rows stand whole on the screen. */
    private static void boardShowsReply(String reply) throws Exception {
        ModuleJobs.pause();
        RouterHelper.UserCenter.openUserHomepageById("1002");
        FragmentActivity page = ModuleJobs.next();
        String tab = page.getString(R.string.user_home_page_message, "3");
        assertTrue(ModuleScreens.texts(page), ModuleJobs.waitFor(() -> ModuleScreens.shows(page, tab)) && ModuleScreens.tapText(page, tab));
        assertTrue(ModuleScreens.texts(page), ModuleJobs.waitFor(() -> ModuleScreens.shows(page, "Nice farm!")));
        String texts = ModuleScreens.texts(page);
        assertTrue(texts, texts.indexOf("[Hello there]") < texts.indexOf("[" + reply + "]") && texts.indexOf("[" + reply + "]") < texts.indexOf("[Nice farm!]"));
        ((AppBarLayout) page.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        ModuleJobs.settle(); // the pager slides to the tab, drawn there by a phone's next frame
        page.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        View row = ModuleScreens.find(page.getWindow().getDecorView(), "Hello there");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView board = (RecyclerView) row.getParent();
        com.h4399.gamebox.ui.OldScreens.frame(page.getWindow().getDecorView());
        int whole = ModuleScreens.wholeRows(board, R.id.widget_message_head); // message rows (not the list's end line) whole on a phone's screen
        assertTrue("messages in view: " + whole, whole >= 3);
    }

    /** The friends' feed lists what followed players did, latest first, and not one's own; a player followed since adds theirs. */
    @Test
    public void friendDynamics() throws Exception {
        RouterHelper.UserCenter.openFriendDynamic(RuntimeEnvironment.getApplication());
        Activity feed = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(feed), ModuleJobs.waitFor(() -> ModuleScreens.shows(feed, "Played Road Racer.")));
        String texts = ModuleScreens.texts(feed);
        assertTrue(texts, texts.indexOf("[Played Star Farm.]") >= 0 && texts.indexOf("[Played Star Farm.]") < texts.indexOf("[Played Road Racer.]")
                && !texts.contains("[Played Block Stacker.]"));
        // a tap on a player's name opens that player's home page
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapInRow(feed, "Played Road Racer.", R.id.widget_medal_title));
        assertEquals("1002", ModuleJobs.nextIntent().getStringExtra("key_user_id"));

        ModuleJobs.newSession();
        SignedInUser.login("1002");
        assertEquals(0, listed("/v20/friend/dynamic/list1002_1.json").size());
        ModuleJobs.post("/v20/friend/follow", "uid", "1001", "action", "follow");
        ModuleJobs.pause();
        RouterHelper.UserCenter.openFriendDynamic(RuntimeEnvironment.getApplication());
        Activity followed = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(followed), ModuleJobs.waitFor(() -> ModuleScreens.shows(followed, "Played Block Stacker."))
                && !ModuleScreens.shows(followed, "Played Road Racer."));
    }

    /**
     * My follow list shows the followed player, the name beside the title of the medal the player wears (a player's fans:
     * one who wears none, no title; never a count); unfollowing there drops the player on the server.
     */
    @Test
    public void followListUnfollow() throws Exception {
        RouterHelper.UserCenter.openFriend(RuntimeEnvironment.getApplication(), "follow", "", "", false);
        Activity list = ModuleJobs.next();
        assertTrue(ModuleScreens.texts(list), ModuleJobs.waitFor(() -> ModuleScreens.shows(list, "Player Two")));
        String texts = ModuleScreens.texts(list);
        assertTrue(texts, texts.contains("[Player Two][Newcomer]") && !texts.matches(".*\\[\\d+\\].*"));
        assertEquals("", listed("/v20/friend/list/fans1002_1.json").get(0).getAsJsonObject().get("medal").getAsString());

        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapInRow(list, "Player Two", R.id.tv_follow));

        assertTrue(ModuleJobs.waitFor(() -> !ModuleScreens.shows(list, "Player Two")));
        assertEquals(0, ModuleJobs.userData("/v20/user/center").get("follow").getAsInt());
    }
}
