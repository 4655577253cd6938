package com.h4399.gamebox.fragments;

import com.h4399.gamebox.ui.AlbumCommentActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.events.CommonEvent;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.album.AlbumCollectionUserInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.AlbumCollectionUserActivity;
import com.h4399.gamebox.ui.AlbumCommentListActivity;
import com.h4399.gamebox.ui.AlbumLabelEditActivity;
import com.h4399.gamebox.ui.CollectionActivity;
import com.h4399.gamebox.ui.DressExchangeActivity;
import com.h4399.gamebox.ui.DressMallActivity;
import com.h4399.gamebox.ui.MyDressBgActivity;
import com.h4399.gamebox.ui.MyDressAvatarActivity;
import com.h4399.gamebox.ui.NewAlbumActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PersonalInfoActivity;
import com.h4399.gamebox.ui.SignActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.widget.GBDressExchangeDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older dress mall lists, my backgrounds, and the album create/collect/label/comment/collector screens. */
@RunWith(RobolectricTestRunner.class)
public class OldAlbumDressJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** The list row (a child of the list) that holds the shown text. */
    private static View row(Activity activity, String text) throws InterruptedException {
        assertTrue(OldJobs.showsSoon(activity, text));
        View view = OldJobs.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The mall's avatar frames; a frame opens its exchange, and the success card names the points left (120 - 100). */
    @Test
    public void mallAvatarFrames() throws Exception {
        OldJobs.login();
        DressMallActivity mall = OldJobs.open(a -> IntentUtils.openDressMall(a, "1"));
        OldScreens.listed(mall, R.string.action_name_dress_mall);
        row(mall, "Star frame").performClick();
        DressExchangeActivity exchange = OldJobs.next();
        assertEquals("601 1", exchange.getIntent().getStringExtra("extra_detail_id") + " " + exchange.getIntent().getStringExtra("extra_type"));
        assertTrue(OldJobs.showsSoon(exchange, "Star frame"));
        OldScreens.tap(exchange.findViewById(R.id.tv_exchange));
        assertTrue(OldJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GBDressExchangeDialog));
        assertEquals("Exchanged. Points left: 20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * The mall's backgrounds; a background opens its exchange. One that costs more than one's
     * points (120 of 500): the result dialog, a card centred on a phone's screen with its words and both buttons seen, says so;
     * "Get points" opens the sign-in page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mallBackgrounds() throws Exception {
        OldJobs.login();
        Activity mall = OldJobs.open(a -> IntentUtils.openDressMall(a, "2"));
        View row = row(mall, "Night sky");
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        DressExchangeActivity exchange = OldJobs.next();
        assertEquals("602 2", exchange.getIntent().getStringExtra("extra_detail_id") + " " + exchange.getIntent().getStringExtra("extra_type"));
        assertTrue(OldJobs.showsSoon(exchange, "Night sky"));
        OldScreens.tap(exchange.findViewById(R.id.tv_exchange));
        assertTrue(OldJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GBDressExchangeDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals(exchange.getString(R.string.mall_exchange_fail), title.getText().toString());
        ModuleScreens.assertOnCard(dialog, R.id.btn_negative, R.id.btn_positive);
        OldScreens.tap(dialog.findViewById(R.id.btn_positive));
        assertFalse(dialog.isShowing());
        assertEquals(SignActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A background one owns reads Owned in the mall (no second exchange), is not among one's frames,
     * and is applied to one's homepage; the user centre's Background row then names it.
     */
    @Test
    public void applyBackground() throws Exception {
        OldJobs.loginAs("1002");
        DressExchangeActivity owned = OldJobs.open(a -> IntentUtils.openDressExchange(a, "602", "2"));
        assertTrue(OldJobs.showsSoon(owned, owned.getString(R.string.mall_exchange_already)));
        assertFalse(owned.findViewById(R.id.tv_exchange).isEnabled());
        MyDressAvatarActivity frames = OldJobs.start(MyDressAvatarActivity.class, new Intent());
        RecyclerView avatars = frames.findViewById(R.id.view_avatars);
        assertTrue(OldJobs.waitFor(() -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() > 0));
        ModuleJobs.settle();
        assertEquals(1, avatars.getAdapter().getItemCount()); // the default frame only: 1002 owns no frame
        MyDressBgActivity activity = OldJobs.start(MyDressBgActivity.class, new Intent());
        OldScreens.hosts(activity, R.string.action_name_dress_bg);
        row(activity, "Night sky").performClick();
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        assertTrue(OldJobs.get("/v14/user/profile/1002.js").contains("\"bg\":\"602\""));
        PersonalInfoActivity info = OldJobs.start(PersonalInfoActivity.class, new Intent());
        assertTrue(OldJobs.showsSoon(info, "Night sky"));
    }

    /** The New album screen (opened for the game, if any), named, labelled Racing and saved by user 1001. */
    private static NewAlbumActivity saveNewAlbum(String gameId) throws Exception {
        OldJobs.login();
        NewAlbumActivity activity = OldJobs.open(a -> IntentUtils.openNewAlbum(a, gameId));
        OldScreens.hosts(activity, R.string.txt_new_album);
        ((EditText) activity.findViewById(R.id.et_album_name)).setText("Racing picks");
        assertTrue(OldJobs.showsSoon(activity, "Racing"));
        OldJobs.click(activity, "Racing");
        ModuleJobs.pause();
        OldJobs.click(activity, activity.getString(R.string.txt_save));
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        return activity;
    }

    /** A new album with a label is stored as the user's album, with no games and its label. */
    @Test
    public void newAlbum() throws Exception {
        saveNewAlbum(null);
        JsonObject album = new JsonParser().parse(OldJobs.get("/v14/album/list1001_1.js")).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Racing picks", album.get("title").getAsString());
        assertEquals(0, album.get("count").getAsInt());
        assertEquals("Racing", album.getAsJsonArray("tags").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** A new album made from a game (its collect sheet's New album) starts with that game. */
    @Test
    public void newAlbumFromGame() throws Exception {
        NewAlbumActivity activity = saveNewAlbum("3");
        assertEquals(activity.getString(R.string.txt_had_collected_new_album), ShadowToast.getTextOfLatestToast());
        JsonObject album = new JsonParser().parse(OldJobs.get("/v14/album/list1001_1.js")).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, album.get("count").getAsInt());
        assertTrue(OldJobs.get("/v14/album/detail/" + album.get("id").getAsString() + ".js").contains("Star Farm"));
    }

    /** An album needs a label: without one nothing is stored. */
    @Test
    public void newAlbumNeedsALabel() throws Exception {
        OldJobs.login();
        Activity activity = OldJobs.open(a -> IntentUtils.openNewAlbum(a, null));
        ((EditText) activity.findViewById(R.id.et_album_name)).setText("No label");
        assertTrue(OldJobs.showsSoon(activity, "Racing"));
        ModuleJobs.pause();
        OldJobs.click(activity, activity.getString(R.string.txt_save));
        OldJobs.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.txt_album_label_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.received().toString().contains("/v14/album/add"));
    }

    /** Album 31's row in user 1002's collect sheet for game 3, counted ("N games"): the view around its name that listens to taps. */
    private static View album(CollectionActivity activity, String count) throws InterruptedException {
        assertTrue(OldJobs.shows(row(activity, "Quick games"), count)); // counted from the album's games
        // a tap on the album's name goes to the row around it that listens: rl_album_item
        View album = OldJobs.find(activity.getWindow().getDecorView(), "Quick games");
        while (!album.hasOnClickListeners() && album.getParent() instanceof View) {
            album = (View) album.getParent();
        }
        assertEquals(R.id.rl_album_item, album.getId());
        ModuleJobs.pause();
        return album;
    }

    /** A game is added to the album picked from one's albums; a second time the album refuses it. */
    @Test
    public void addGameToAlbum() throws Exception {
        OldJobs.loginAs("1002");
        CollectionActivity activity = OldJobs.start(CollectionActivity.class, new Intent().putExtra("extra_game_id", "3"));
        View album = album(activity, "2 games");
        // the sheet's New album entry shows and opens the new-album screen for the game
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.txt_add_album)));
        ((View) OldJobs.find(activity.getWindow().getDecorView(), activity.getString(R.string.txt_add_album)).getParent()).performClick();
        Intent created = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAlbumActivity.class.getName(), created.getComponent().getClassName());
        assertEquals("3", created.getStringExtra("extra_game_id"));
        assertEquals(1, OldJobs.asked(server, "/v14/album/myList/p/"));
        ModuleJobs.pause();
        album.performClick();
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        assertTrue(OldJobs.get("/v14/album/detail/31.js").contains("\"game_count\":3"));

        CollectionActivity again = OldJobs.start(CollectionActivity.class, new Intent().putExtra("extra_game_id", "3"));
        album(again, "3 games").performClick();
        assertTrue(OldJobs.waitFor(() -> again.getString(R.string.txt_game_is_exist).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(again.isFinishing());
        assertTrue(OldJobs.get("/v14/album/detail/31.js").contains("\"game_count\":3"));
    }

    /** The album's labels are saved; the chosen label and the others read on their art. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumLabels() throws Exception {
        OldJobs.loginAs("1002");
        AlbumLabelEditActivity activity = OldJobs.open(a -> IntentUtils.openAlbumLabelEdit(a, "31", "", "album"));
        OldScreens.hosts(activity, R.string.txt_album_edit_label);
        assertTrue(OldJobs.showsSoon(activity, "Racing"));
        OldJobs.click(activity, "Puzzle");
        for (String label : new String[]{"Puzzle", "Racing"}) {
            assertTrue(label, ModuleScreens.readable((android.widget.TextView) OldJobs.find(activity.getWindow().getDecorView(), label)));
        }
        activity.findViewById(R.id.btn_album_label_save).performClick();
        assertTrue(OldJobs.waitFor(activity::isFinishing));
        assertTrue(server.received().toString().contains("POST /v14/album/edit {album_id=31, data=1, type=tag_ids}"));
    }

    /** Back keeps an album without labels in the editor until a label is chosen, then leaves. */
    @Test
    public void albumLabelBackAfterChoosing() throws Exception {
        AlbumLabelEditActivity activity = OldJobs.open(a -> IntentUtils.openAlbumLabelEdit(a, "31", "", "album"));
        assertTrue(OldJobs.showsSoon(activity, "Puzzle"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        OldJobs.click(activity, "Puzzle");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The album's comments; one sent from the album's comment page comes first with its text. */
    @Test
    public void albumComments() throws Exception {
        AlbumCommentListActivity activity = OldJobs.open(a -> IntentUtils.openAlbumCommentList(a, "31"));
        OldScreens.hosts(activity, R.string.txt_album_comment);
        List<CommentInfo> comments = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Great picks.", comments.get(0).getContent());
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.album_comment_write)));

        OldJobs.login();
        Activity write = OldJobs.start(AlbumCommentActivity.class, new Intent().putExtra("extra_album_id", "31"));
        ((EditText) write.findViewById(R.id.et_album_comment)).setText("Good for a break");
        OldJobs.click(write, write.getString(R.string.issue));
        assertTrue(OldJobs.waitFor(write::isFinishing));
        Activity again = OldJobs.open(a -> IntentUtils.openAlbumCommentList(a, "31"));
        assertEquals("Good for a break", OldJobs.<CommentInfo>items(again, R.id.lv_gamelist).get(0).getContent());
    }

    /** Two comments sent in a row from the album's comments each add one to the count it reports. */
    @Test
    public void albumCommentsCountEachNewComment() throws Exception {
        OldJobs.login();
        AlbumCommentListActivity activity = OldJobs.open(a -> IntentUtils.openAlbumCommentList(a, "31"));
        OldJobs.items(activity, R.id.lv_gamelist);
        CountScreen screen = new CountScreen();
        EventBus.getDefault().register(screen);
        try {
            for (String text : new String[]{"Good for a break", "Still playing it"}) {
                activity.findViewById(R.id.btn_album_comment).performClick();
                Intent write = shadowOf(activity).getNextStartedActivityForResult().intent;
                Activity comment = OldJobs.start(AlbumCommentActivity.class, write);
                ((EditText) comment.findViewById(R.id.et_album_comment)).setText(text);
                OldJobs.click(comment, comment.getString(R.string.issue));
                assertTrue(OldJobs.waitFor(comment::isFinishing));
                shadowOf(activity).receiveResult(write, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
            }
            assertEquals(2, screen.counts.size());
            assertEquals(Integer.parseInt(screen.counts.get(0)) + 1, Integer.parseInt(screen.counts.get(1)));
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** A screen that shows the comment count it is sent, as the album's page does. */
    public static class CountScreen {
        final List<String> counts = new ArrayList<>();

        public void onEventMainThread(CommonEvent event) {
            counts.add(event.getMessage());
        }
    }

    /** The users who collected the album. */
    @Test
    public void albumCollectors() throws Exception {
        AlbumCollectionUserActivity activity = OldJobs.open(a -> IntentUtils.openAlbumCollectionUser(a, "31"));
        OldScreens.hosts(activity, R.string.dynamic_message_follow_album);
        List<AlbumCollectionUserInfo> users = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Player Two", users.get(0).getUserName());
        assertEquals(1, OldJobs.asked(server, "/v14/album/collectors/list31_"));
    }
}
