package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.settle;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.album.create.AlbumCreateActivity;
import com.h4399.gamebox.module.album.detail.user.AlbumDetailActivity;
import com.h4399.gamebox.module.album.vote.VoteSuccessDialogFragment;
import com.h4399.gamebox.utils.DataConvertUtils;

import static com.h4399.gamebox.module.ModuleScreens.extras;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The album screens of module-a, started by their routes with the extras RouterHelper.Album gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** The tag picker lists the server's tags under their group's title. */
    @Test
    public void albumTag() throws Exception {
        Bundle bundle = extras("key_tag_ids", "");
        bundle.putBoolean("key_tag_multi_selected", true);
        Activity tags = open("/album/tag", bundle);
        assertTrue(texts(tags), waitFor(() -> shows(tags, "Puzzle") && shows(tags, "Racing")) && inView(tags, "Genre"));
    }

    /** Adding games to an album opens on the search tab, with the play-history tab beside it. */
    @Test
    public void albumGameAdd() throws Exception {
        SignedInUser.login("1002");
        Activity add = open("/album/addgame", extras("key_album_id", "31"));
        assertTrue(texts(add), waitFor(() -> shows(add, "Search") && shows(add, "Played")));
    }

    /** The voters of an album, each with the votes given. */
    @Test
    public void albumSupportList() throws Exception {
        SignedInUser.login("1001");
        ModuleJobs.post("/v20/album/vote", "album_id", "31", "count", "2");
        Bundle bundle = extras("key_album_id", "31");
        bundle.putInt("support_count", 1);
        Activity voters = open("/album/support", bundle);
        String given = voters.getString(R.string.txt_album_user_support_count, "2");
        assertTrue(texts(voters), waitFor(() -> shows(voters, "[Player One]") && shows(voters, "[" + given + "]")));
    }

    /** The edit page's tag row, in view with its word, opens the tag page; the tags tapped there, and their count, read on the page and come back into the row when Done is tapped. */
    private static void chooseTags(Activity edit, String... titles) throws Exception {
        View row = edit.findViewById(R.id.ll_album_tag);
        assertTrue(texts(edit), inView(row) && ModuleScreens.holds(row, edit.getString(R.string.album_fragment_edit_tag)));
        pause();
        row.performClick();
        Activity tags = ModuleJobs.next();
        assertTrue(texts(tags), waitFor(() -> shows(tags, titles[0])));
        for (String title : titles) {
            pause();
            assertTrue(tapText(tags, title));
            assertTrue(ModuleScreens.readable((TextView) ModuleScreens.find(tags.getWindow().getDecorView(), title)));
        }
        assertTrue(ModuleScreens.readable(tags.findViewById(R.id.tv_tag_select_count)) && inView(tags.findViewById(R.id.tv_tag_select_count)));
        assertTrue(inView(tags.findViewById(R.id.tv_finish_btn)));
        pause();
        tags.findViewById(R.id.tv_finish_btn).performClick();
        assertTrue(tags.isFinishing());
        TextView chosen = edit.findViewById(R.id.tv_album_tag);
        assertTrue(waitFor(() -> chosen.getText().toString().contains(titles[titles.length - 1])) && inView(chosen));
    }

    /**
     * A signed-in user names an album and picks a tag on the tag page; submitting stores it on the server
     * and opens its detail, where the owner is offered Add games; its vote sheet reads 0 votes, then the one given. A game's album sheet then
     * reads it "0 games", "1 games" once the game is added; its edit, with the tag it carries, saves.
     */
    @Test
    public void albumCreate() throws Exception {
        SignedInUser.login("1001");
        Activity create = open("/album/create", new Bundle());
        chooseTags(create, "Puzzle");
        ((EditText) create.findViewById(R.id.edit_album_title)).setText("Short breaks");
        pause();
        create.findViewById(R.id.tv_right_button).performClick();
        assertTrue(texts(create), waitFor(() -> create.isFinishing()));
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject mine = get("/v20/album/list/1001_1.json");
        assertTrue(mine.toString(), mine.toString().contains("Short breaks"));

        AlbumDetailActivity album = ModuleJobs.started(Robolectric.buildActivity(AlbumDetailActivity.class, detail).setup()).get();
        assertTrue(texts(album), waitFor(() -> shows(album, "Short breaks") && shows(album, "Add games")));
        assertTrue(onCover(album, album.getString(R.string.topbar_right_edit)));
        pause();
        assertTrue(texts(album), tapText(album, album.getString(R.string.txt_album_support_count, "0")));
        assertTrue(waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("album_vote_tag") != null));
        android.app.Dialog vote = ((DialogFragment) album.getSupportFragmentManager().findFragmentByTag("album_vote_tag")).getDialog();
        TextView votes = vote.findViewById(R.id.tv_recommend_vote_num);
        assertTrue(votes.getText().toString(), waitFor(() -> "0".contentEquals(votes.getText())));
        pause();
        vote.findViewById(R.id.tv_vote_btn).performClick();
        assertTrue(votes.getText().toString(), waitFor(() -> "1".contentEquals(votes.getText())));
        String id = mine.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        for (String count : new String[]{"0", "1"}) {
            Activity sheet = open("/albumcollection/list", extras("key_game_id", "3"));
            String games = sheet.getString(R.string.txt_album_game_num, count);
            assertTrue(texts(sheet), waitFor(() -> shows(sheet, "[Short breaks]") && shows(sheet, "[" + games + "]")));
            pause();
            assertTrue(tapText(sheet, "Short breaks"));
            waitFor(sheet::isFinishing);
        }
        String tags = get("/v20/album/detail/" + id + ".json").get("tags").toString();
        assertTrue(tags, tags.contains("\"title\":\"Puzzle\""));
        Activity edit = open("/album/edit", extras("key_album_id", id, "key_name", "Short breaks", "key_tag", tags, "key_intro", ""));
        ((EditText) edit.findViewById(R.id.edit_album_title)).setText("Shorter breaks");
        pause();
        edit.findViewById(R.id.tv_right_button).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("Shorter breaks", get("/v20/album/detail/" + id + ".json").get("title").getAsString());
    }

    private static JsonObject collection() throws Exception {
        return get("/v20/collects/detail/51.json");
    }

    private static JsonObject get(String path) throws Exception {
        return ModuleJobs.apiData(path);
    }

    private static void tap(Activity activity) throws Exception {
        // The router and these buttons drop a second tap within 800 ms (ConditionUtils).
        pause();
        activity.findViewById(R.id.iv_common_toolbar_menu).performClick();
    }

    /** An official collection (51), shown with its title over its list of games, its Report on the cover. */
    private static Activity collectionPage() throws Exception {
        Activity page = open("/album/collection/detail", extras("key_collection_id", "51"));
        assertTrue(texts(page), waitFor(() -> shows(page, "Editors' picks") && inView(page.findViewById(R.id.recycler_view))));
        assertTrue(onCover(page, page.getString(R.string.report)));
        return page;
    }

    /** True when the toolbar's word (white while the cover shows) lies on the album's cover, whose placeholder is dark. */
    private static boolean onCover(Activity page, String word) {
        android.graphics.Rect cover = new android.graphics.Rect();
        android.graphics.Rect text = new android.graphics.Rect();
        View view = ModuleScreens.find(page.findViewById(R.id.toolbar), word);
        return view != null && page.findViewById(R.id.iv_header_bg).getGlobalVisibleRect(cover)
                && view.getGlobalVisibleRect(text) && cover.contains(text);
    }

    /** An official collection shows its title and its games (both whole on a phone's screen, a row opens its game's page), to a viewer no Add games; collecting it needs a user; a second tap takes it back; the server's count follows. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void officialAlbumCollectRules() throws Exception {
        Activity viewed = collectionPage();
        android.view.ViewGroup list = viewed.findViewById(R.id.recycler_view);
        assertTrue(texts(viewed), waitFor(() -> {
            com.h4399.gamebox.ui.OldScreens.frame(viewed.getWindow().getDecorView());
            return ModuleScreens.wholeRows(list, R.id.btn_game_item_play) == 2;
        }));
        assertTrue(texts(viewed), inView(viewed, "Block Stacker") && inView(viewed, "Road Racer") && !shows(viewed, "Add games"));
        pause();
        ModuleJobs.routeFromThisApp();
        assertTrue(tapText(viewed, "Road Racer"));
        Intent game = ModuleJobs.nextIntent();
        assertEquals(com.h4399.gamebox.module.game.detail.main.GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("key_game_id"));
        tap(viewed);
        settle();
        assertEquals(0, collection().get("collect_count").getAsInt());

        SignedInUser.login("1001");
        Activity detail = collectionPage();
        tap(detail);
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_collect_success))));
        assertEquals(1, collection().get("collect_count").getAsInt());
        tap(detail);
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_collect_cancel))));
        assertEquals(0, collection().get("collect_count").getAsInt());
    }

    /** The owner's edit refuses a blank name; a new name reaches the server and closes the page. */
    @Test
    public void albumEdit() throws Exception {
        SignedInUser.login("1002");
        Activity edit = open("/album/edit", extras("key_album_id", "31", "key_name", "Quick games",
                "key_tag", "[{\"id\":\"1\",\"title\":\"Puzzle\"}]", "key_intro", "Games for a short break."));
        EditText name = edit.findViewById(R.id.edit_album_title);
        name.setText(" ");
        pause();
        edit.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ShadowToast.showedToast(edit.getString(R.string.txt_album_name_no_empty)));

        name.setText("Coffee break games");
        chooseTags(edit, "Racing");
        pause();
        edit.findViewById(R.id.tv_right_button).performClick();
        assertTrue(waitFor(edit::isFinishing));
        JsonObject album = get("/v20/album/detail/31.json");
        assertEquals("Coffee break games", album.get("title").getAsString());
        assertEquals("1,2", album.get("tag_ids").getAsString());
    }

    /** A player's album (31) shows its title and games; a signed-in user (1001) opens its vote sheet. */
    private static DialogFragment voteSheet() throws Exception {
        SignedInUser.login("1001");
        FragmentActivity detail = open("/album/detail", extras("key_album_id", "31"));
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Quick games") && shows(detail, "Block Stacker")));
        assertTrue(texts(detail), shows(detail, "Puzzle | " + DataConvertUtils.formatPlayerCount("1200"))); // the game row's category and play count
        assertTrue(onCover(detail, detail.getString(R.string.report)));
        pause();
        String support = detail.getString(R.string.txt_album_support_count, "0");
        assertTrue(texts(detail), inView(detail, support) && tapText(detail, support));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("album_vote_tag") != null);
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("album_vote_tag");
    }

    /** The vote sheet opened while the server is out of reach ends on its error page (a tap there retries), not on a lasting loading view. */
    @Test
    public void albumVoteOffline() throws Exception {
        SignedInUser.login("1001");
        FragmentActivity detail = open("/album/detail", extras("key_album_id", "31"));
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Quick games")));
        server.stop();
        pause();
        assertTrue(texts(detail), tapText(detail, detail.getString(R.string.txt_album_support_count, "0")));
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("album_vote_tag") != null));
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("album_vote_tag");
        assertTrue(waitFor(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.tv_page_state_error_msg) != null
                && sheet.getDialog().findViewById(R.id.tv_page_state_error_msg).isShown()));
    }

    /** A signed-in user votes for an album from its detail; the success dialog follows, a card centred on the phone's screen whose OK closes it, and the server counts the vote. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void albumVote() throws Exception {
        DialogFragment sheet = voteSheet();
        FragmentActivity detail = sheet.requireActivity();
        // the sheet's vote info (the user's tickets, which the vote needs), which its own request brings
        assertTrue(waitFor(() -> ((TextView) sheet.getDialog().findViewById(R.id.tv_ticket_num)).length() > 0));
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains(detail.getString(R.string.album_dilaog_fragment_vote_two)));
        pause();
        sheet.getDialog().findViewById(R.id.tv_vote_btn).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG) != null));
        assertEquals(1, get("/v20/album/detail/31.json").get("vote_count").getAsInt());
        android.app.Dialog success = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG)).getDialog();
        settle();
        View ok = success.findViewById(R.id.tv_sure_btn);
        ModuleScreens.assertOnCard(success.getWindow().getDecorView(), (View) ok.getParent());
        com.h4399.gamebox.module.splash.SplashStartTest.assertDrawnApart(ok, ok);
        ok.performClick();
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG) == null));
    }

    /** From the vote sheet a signed-in user exchanges points for tickets (the exchange a card centred on the phone's screen, its points, numbers and buttons seen); the server's answer closes the exchange with its message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void albumPointsExchange() throws Exception {
        DialogFragment sheet = voteSheet();
        FragmentActivity detail = sheet.requireActivity();
        View exchange = sheet.getDialog().findViewById(R.id.tv_integral_exchange);
        assertTrue(waitFor(exchange::hasOnClickListeners));
        exchange.performClick();
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("integral_exchange_dialog_tag") != null));
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("integral_exchange_dialog_tag");
        assertEquals(detail.getString(R.string.album_integral_exchange_confirm), ((android.widget.Button) dialog.getDialog().findViewById(R.id.btn_dialog_positive)).getText().toString());
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains(detail.getString(R.string.txt_album_current_integral, "120")));
        settle();
        View cancel = dialog.getDialog().findViewById(R.id.btn_dialog_negative), confirm = dialog.getDialog().findViewById(R.id.btn_dialog_positive);
        ModuleScreens.assertOnCard(dialog.getDialog().getWindow().getDecorView(), (View) ((View) cancel.getParent()).getParent()); // the points, the picker's number
        com.h4399.gamebox.module.splash.SplashStartTest.assertDrawnApart(cancel, cancel);
        com.h4399.gamebox.module.splash.SplashStartTest.assertDrawnApart(confirm, confirm);
        pause();
        dialog.getDialog().findViewById(R.id.btn_dialog_positive).performClick(); // the picker's first choice: 1
        assertTrue(waitFor(() -> ShadowToast.showedToast(detail.getString(R.string.txt_ticket_exchange_success))));
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("integral_exchange_dialog_tag") == null));
        JsonObject vote = ModuleJobs.userData("/v20/album/voteDetail/31.json");
        assertEquals(119, vote.get("my_score").getAsInt());
        assertEquals(4, vote.get("tickets").getAsInt());
        assertTrue(waitFor(() -> "4".equals(((android.widget.TextView) sheet.getDialog().findViewById(R.id.tv_ticket_num)).getText().toString())));
    }

    /**
     * A signed-in user favorites a player's album from its detail and takes it back; the server's count follows. She unfollows
     * the album's owner from its header, which then offers 加关注 readable on its ground, and follows again: Following reads on its ground.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the follow button's ground is placeholder art, read from its pixels
    public void albumCollect() throws Exception {
        SignedInUser.login("1001");
        FragmentActivity detail = open("/album/detail", extras("key_album_id", "31"));
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Quick games")));
        pause();
        assertTrue(tapText(detail, detail.getString(R.string.txt_album_collect_count, "0")));
        assertTrue(waitFor(() -> shows(detail, detail.getString(R.string.txt_album_collected_count, "1"))));
        int collected = get("/v20/album/detail/31.json").get("collect_count").getAsInt();
        pause();
        assertTrue(tapText(detail, detail.getString(R.string.txt_album_collected_count, "1")));
        assertTrue(waitFor(() -> shows(detail, detail.getString(R.string.txt_album_collect_count, "0"))));
        assertEquals(collected - 1, get("/v20/album/detail/31.json").get("collect_count").getAsInt());
        TextView follow = detail.findViewById(R.id.tv_follow_btn);
        String following = detail.getString(R.string.txt_follow_1);
        assertTrue(following.contentEquals(follow.getText()));
        pause();
        follow.performClick();
        assertTrue(waitFor(() -> "加关注".contentEquals(follow.getText())) && ModuleScreens.readable(follow));
        pause();
        follow.performClick();
        assertTrue(waitFor(() -> following.contentEquals(follow.getText())) && ModuleScreens.readable(follow));
    }

    /** A signed-in user's albums are listed with their game counts under a New album entry that opens the create page; tapping an album adds the game to it on the server and closes the sheet; a game the album holds is refused with the server's message. */
    @Test
    public void collectionToList() throws Exception {
        SignedInUser.login("1002");
        Activity sheet = open("/albumcollection/list", extras("key_game_id", "3"));
        assertTrue(texts(sheet), waitFor(() -> shows(sheet, "Quick games")));
        String gameCount = sheet.getString(R.string.txt_album_game_num, 2);
        assertTrue(texts(sheet), gameCount.contains("2") && shows(sheet, gameCount));
        pause();
        assertTrue(inView(sheet, sheet.getString(R.string.txt_album_create)) && tapText(sheet, sheet.getString(R.string.txt_album_create)));
        assertEquals(AlbumCreateActivity.class.getName(), ModuleJobs.nextIntent().getComponent().getClassName());
        pause();
        assertTrue(tapText(sheet, "Quick games"));
        assertTrue(waitFor(sheet::isFinishing));
        assertTrue(get("/v20/album/games/31_1.json").toString().contains("\"game_id\":\"3\""));

        Activity again = open("/albumcollection/list", extras("key_game_id", "3"));
        assertTrue(texts(again), waitFor(() -> shows(again, "Quick games")));
        pause();
        assertTrue(tapText(again, "Quick games"));
        assertTrue(waitFor(() -> ShadowToast.showedToast("The game is already in this album")));
        assertTrue(!again.isFinishing() && get("/v20/album/detail/31.json").get("game_count").getAsInt() == 3);
    }

    /** A blank remark is refused on the page (the game keeps its remark on the server); the owner's remark reaches the album's games; Send reads on its ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the button's ground is placeholder art, read from its pixels
    public void albumGameRemark() throws Exception {
        SignedInUser.login("1002");
        Activity remark = open("/album/remark", extras("key_album_id", "31", "key_game_id", "1", "game_remark", "Short rounds."));
        assertTrue(ModuleScreens.readable((TextView) remark.findViewById(R.id.tv_send_btn)));
        EditText text = remark.findViewById(R.id.edit_remark);
        text.setText("   ");
        pause();
        remark.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(ShadowToast.showedToast(remark.getString(R.string.txt_album_game_remark_empty_tip)));
        assertTrue(!remark.isFinishing() && get("/v20/album/games/31_1.json").toString().contains("Short rounds."));

        text.setText("Best with headphones\n"); // a pasted line break is dropped
        assertEquals("Best with headphones", text.getText().toString());
        text.setText("Best with headphones");
        pause();
        remark.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(remark::isFinishing));
        assertTrue(get("/v20/album/games/31_1.json").toString().contains("Best with headphones"));
    }
    /** The crop page cuts the picked photo, saves it and hands its path back with RESULT_OK. */
    @Test
    public void albumCoverCrop() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = open("/album/cut", extras("key_image", photo.getAbsolutePath()));
        View cut = crop.findViewById(R.id.cutview);
        assertTrue(waitFor(() -> cut.getVisibility() == View.VISIBLE));
        // The test window draws no frames by itself: the one that shows the photo, and after the tap the one it asks for, which cuts.
        Canvas screen = new Canvas(Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888));
        cut.draw(screen);
        crop.findViewById(R.id.tv_right_button).performClick();
        assertTrue(cut.isDirty());
        cut.draw(screen);
        assertTrue(waitFor(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("key_image_url")).length() > 0);
    }

    /** In the album's manager the owner picks a game and deletes it; the server's album loses it. */
    @Test
    public void albumGameManager() throws Exception {
        SignedInUser.login("1002");
        Activity manager = open("/album/manager", extras("key_album_id", "31"));
        assertTrue(texts(manager), waitFor(() -> shows(manager, "Road Racer")));
        assertTrue(tapText(manager, "Road Racer"));
        View delete = manager.findViewById(R.id.tv_delete);
        assertTrue(texts(manager), delete.isEnabled());
        pause();
        delete.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast() + texts(manager), waitFor(() -> !shows(manager, "Road Racer")));
        String games = get("/v20/album/games/31_1.json").toString();
        assertTrue(games, games.contains("Block Stacker") && !games.contains("Road Racer"));
    }
}
