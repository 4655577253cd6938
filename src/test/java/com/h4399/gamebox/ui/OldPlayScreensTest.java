package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.fragments.gameplay.NativeGamePlayFragment;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Playing, commenting on and looking at games in the older screens, on the local server's game 1. */
@RunWith(RobolectricTestRunner.class)
public class OldPlayScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** Playing game 1 runs it in the native web fragment, on the whole screen under the float menu, and records it in the play history. */
    @Test
    public void gamePlay() throws Exception {
        OldScreens.login();
        GamePlayActivity activity = OldScreens.open(a -> IntentUtils.openGamePlay(a, OldScreens.game()));
        assertTrue(OldScreens.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NativeGamePlayFragment)));
        View game = activity.findViewById(R.id.fl_game_container);
        View menu = activity.findViewById(R.id.wv_game_float);
        assertTrue(OldScreens.hasRoom(game));
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), game.getHeight());
        assertTrue(menu.getTop() <= game.getTop() && menu.getBottom() >= game.getBottom());
        GameHistoryDao history = new GameHistoryDao(RuntimeEnvironment.getApplication());
        assertTrue(OldScreens.waitFor(() -> history.getGameById("1") != null));
    }

    /** A game on the server's screenshot list (4), as the main screen loads it, opens the screenshot dialog, with its exit, on a back press. */
    @Test
    public void screenshotOnBack() throws Exception {
        OldScreens.login();
        com.h4399.gamebox.manager.GBConfigManager.getInstance().loadAll().subscribe(done -> { });
        assertTrue(OldScreens.waitFor(() -> com.h4399.gamebox.manager.GBConfigManager.getInstance().isInWhiteList("4")));
        GameInfo game = new GameInfo();
        game.setGameId("4");
        game.setTitle("Ice Slider");
        GamePlayActivity activity = OldScreens.open(a -> IntentUtils.openGamePlay(a, game));
        assertTrue(OldScreens.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NativeGamePlayFragment)));
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.h4399.gamebox.widget.GBScreenshotDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A played game shows in the local history list with its class and plays, and the empty text goes; in edit mode "Select all" and "Delete" (confirmed) remove it. */
    @Test
    public void gameHistory() throws Exception {
        GameHistoryDao history = new GameHistoryDao(RuntimeEnvironment.getApplication());
        GameInfo played = OldScreens.game();
        played.setClassName("Puzzle"); // as the older lists hand a game on (class_name)
        played.setHits(1200);
        played.setIcon("http://127.0.0.1/icon.png");
        history.replaceGame(played);
        assertEquals(played.getIcon(), history.getGameById("1").getIcon()); // the row's icon, as the table keeps it
        GameHistoryActivity activity = OldScreens.start(GameHistoryActivity.class,
                new Intent().putExtra("extra_favorite_or_history", "history"));
        OldScreens.listed(activity, R.string.action_name_history);
        assertFalse(activity.findViewById(R.id.tv_empty).isShown());
        assertTrue(OldScreens.shows(activity, "Puzzle | 1200"));
        OldScreens.tap(OldScreens.action(activity, 0));
        TextView all = activity.findViewById(R.id.check_game_history_all_select);
        TextView delete = activity.findViewById(R.id.btn_game_history_delete);
        assertEquals(activity.getString(R.string.core_select_all), all.getText().toString());
        assertEquals(activity.getString(R.string.history_game_list_delete), delete.getText().toString());
        OldScreens.tap(all);
        assertTrue(OldScreens.hasRoom(delete));
        OldScreens.tap(delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        assertNull(history.getGameById("1"));
    }

    /** In edit mode a row ticked by a tap stays ticked when the list draws its rows again. */
    @Test
    public void gameHistoryKeepsTicks() throws Exception {
        GameHistoryDao history = new GameHistoryDao(RuntimeEnvironment.getApplication());
        GameInfo second = OldScreens.game();
        second.setGameId("2");
        second.setTitle("Road Racer");
        history.replaceGame(OldScreens.game());
        history.replaceGame(second);
        GameHistoryActivity activity = OldScreens.start(GameHistoryActivity.class,
                new Intent().putExtra("extra_favorite_or_history", "history"));
        assertTrue(OldScreens.listFilled(activity, 2));
        OldScreens.tap(OldScreens.action(activity, 0));
        ListView list = activity.findViewById(R.id.swipe_gamelist);
        OldScreens.frame(list.getRootView());
        OldScreens.tap(list.getChildAt(0));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_gamelist_item)).isChecked());
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        OldScreens.frame(list.getRootView());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_gamelist_item)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.check_gamelist_item)).isChecked());
    }

    /** The comment header of game 1's comments opens the comment writer, which posts and hands the comment back. */
    @Test
    public void gameComment() throws Exception {
        OldScreens.login();
        TextCommentActivity comments = OldScreens.open(a -> IntentUtils.openTextComment(a, "1"));
        // the comment header heads the list, shown once the comments are in
        assertTrue(OldScreens.waitFor(() -> {
            View header = comments.findViewById(R.id.rl_comment_content);
            return header != null && OldScreens.hasRoom(header);
        }));
        OldScreens.click(comments, R.id.rl_comment_content);
        GameCommentActivity activity = OldScreens.next(comments);
        ((EditText) activity.findViewById(R.id.et_game_comment)).setText("Great puzzle game");
        ModuleJobs.pause(); // past CommonUtils.isDoubleClick's last tap
        OldScreens.tap(activity.findViewById(R.id.btn_comment_isuue));
        assertTrue(OldScreens.waitFor(activity::isFinishing));
        // its row names the phone that the app's user agent carries
        TextCommentActivity again = OldScreens.open(a -> IntentUtils.openTextComment(a, "1"));
        assertTrue(OldScreens.shows(again, again.getString(R.string.comment_useragent_from) + DeviceUserAgentUtils.getDeviceName()));
    }

    /** A reply to comment 61 is posted. */
    @Test
    public void gameReply() throws Exception {
        OldScreens.login();
        Bundle reply = new Bundle();
        reply.putString("id", "61");
        reply.putString("gameid", "1");
        reply.putString("extra_type", "game");
        GameReplyActivity activity = OldScreens.open(a -> IntentUtils.startActivityClassWithBundle(a, GameReplyActivity.class, reply));
        ((EditText) activity.findViewById(R.id.et_game_comment)).setText("Thanks for the tip");
        // a tap within 800 ms (wall clock) of the last one anywhere counts as a double tap and is dropped
        Thread.sleep(800);
        OldScreens.tap(activity.findViewById(R.id.btn_comment_isuue));
        assertTrue(OldScreens.waitFor(activity::isFinishing));
    }

    /** The screenshots viewer pages through the game's pictures. */
    @Test
    public void screenshots() throws Exception {
        Bundle b = new Bundle();
        ArrayList<CharSequence> pics = new ArrayList<>();
        pics.add("http://127.0.0.1/1.png");
        pics.add("http://127.0.0.1/2.png");
        b.putCharSequenceArrayList("pics", pics);
        b.putInt("id", 1);
        b.putInt("type", 0);
        b.putString("game_id", "1");
        b.putInt("scale_type", 3);
        GameDetailThumMulActivity activity = OldScreens.open(a -> IntentUtils.startActivityClassWithBundle(a, GameDetailThumMulActivity.class, b));
        androidx.viewpager.widget.ViewPager pager = OldScreens.pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The one search box has room; searching "Block" lists game 1. */
    @Test
    public void gameSearch() throws Exception {
        GameSearchActivity activity = OldScreens.start(GameSearchActivity.class);
        EditText input = activity.findViewById(R.id.search_top_edit);
        assertTrue(OldScreens.hasRoom(input));
        assertNull(activity.findViewById(R.id.txt_search_edit));
        assertEquals(activity.getString(R.string.search_top_btn), ((android.widget.Button) activity.findViewById(R.id.search_top_searchbtn)).getText().toString());
        assertNotNull(((android.widget.ImageButton) activity.findViewById(R.id.search_top_clear)).getDrawable());
        input.setText("Block");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // in the results list (the hot words name every game)
        android.widget.ListView results = activity.findViewById(R.id.lv_gamelist);
        assertTrue(OldScreens.waitFor(() -> results.isShown() && results.getAdapter().getCount() > results.getFooterViewsCount()
                && "Block Stacker".equals(((GameInfo) results.getAdapter().getItem(results.getHeaderViewsCount())).getTitle())));
    }

    /** The games user 1001 has played. */
    @Test
    public void gamePlayed() throws Exception {
        GamePlayedActivity activity = OldScreens.open(a -> IntentUtils.openGamePlayed(a, "1001", 0));
        OldScreens.listed(activity, R.string.action_name_history_his);
    }
}
