package com.h4399.gamebox.ui;

import com.h4399.gamebox.util.DataUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The older album (game collection) screens, opened through util.IntentUtils, on the local server's album 31. */
@RunWith(RobolectricTestRunner.class)
public class OldAlbumScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** A comment on album 31 is posted and handed back to the list. */
    @Test
    public void albumComment() throws Exception {
        OldScreens.login();
        AlbumCommentActivity activity = OldScreens.start(AlbumCommentActivity.class, new Intent().putExtra("extra_album_id", "31"));
        android.widget.EditText comment = activity.findViewById(R.id.et_album_comment);
        comment.setText("Nice picks, really");
        // a selection of several characters (", really"), deleted, goes whole
        comment.getText().delete(10, 18);
        assertEquals("Nice picks", comment.getText().toString());
        OldScreens.tap(OldScreens.action(activity, 0));
        assertTrue(OldScreens.waitFor(activity::isFinishing));
    }

    /** Favourite albums of user 1001. */
    @Test
    public void personalFavoriteAlbum() throws Exception {
        PersonalFavoriteAlbumActivity activity = OldScreens.open(a -> IntentUtils.openPersonalFavoriteAlbum(a, "1001", 0));
        OldScreens.hosts(activity, R.string.action_personal_favorite_album);
    }

    /** Liked games and albums in two tabs. */
    @Test
    public void personalLike() throws Exception {
        PersonalLikeActivity activity = OldScreens.start(PersonalLikeActivity.class,
                new Intent().putExtra("extra_uid", "1002").putExtra("extra_type", 0));
        assertNotNull(activity.findViewById(R.id.container));
        assertEquals(activity.getString(R.string.personal_like_games), ((android.widget.RadioButton) activity.findViewById(R.id.rb_game)).getText().toString());
        assertEquals(activity.getString(R.string.title_user_album), ((android.widget.RadioButton) activity.findViewById(R.id.rb_album)).getText().toString());
    }

    /** Album 31's detail lists its games; the header's and the rows' words read on what lies under them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumDetail() throws Exception {
        AlbumDetailActivity activity = OldScreens.open(a -> IntentUtils.openAlbumDetail(a, "31"));
        assertTrue(OldScreens.listFilled(activity, 1));
        String count = "Puzzle | " + DataUtils.formatPlayingCount("1200");
        assertTrue(OldScreens.shows(activity, count));
        for (String text : new String[]{"Quick games", "Intro: Games for a short break.", "Block Stacker", count, "Play"}) {
            assertTrue(text, ModuleScreens.readable((TextView) ModuleScreens.find(activity.getWindow().getDecorView(), text)));
        }
    }

    /** Album 31's owner ticks a game, taps Complete and then Edit again: nothing is ticked any more, so delete is off. */
    @Test
    public void albumDetailEditAgain() throws Exception {
        OldScreens.login("1002");
        AlbumDetailActivity activity = OldScreens.open(a -> IntentUtils.openAlbumDetail(a, "31"));
        assertTrue(OldScreens.listFilled(activity, 2));
        OldScreens.tap(OldScreens.action(activity, 0)); // Edit
        ListView games = activity.findViewById(R.id.lv_album_game_list);
        OldScreens.frame(games.getRootView());
        OldScreens.tap(games.getChildAt(games.getHeaderViewsCount())); // Block Stacker's row
        TextView delete = activity.findViewById(R.id.btn_album_game_delete);
        assertTrue(delete.isEnabled());
        OldScreens.tap(OldScreens.action(activity, 0)); // Complete
        OldScreens.tap(OldScreens.action(activity, 0)); // Edit
        assertFalse(delete.isEnabled());
    }

    /** Add game 1 to an album list. */
    @Test
    public void collectionToList() throws Exception {
        OldScreens.login();
        CollectionToListActivity activity = OldScreens.start(CollectionToListActivity.class, new Intent().putExtra("extra_game_id", "1"));
        OldScreens.hosts(activity, R.string.txt_add_to_list);
    }
}
