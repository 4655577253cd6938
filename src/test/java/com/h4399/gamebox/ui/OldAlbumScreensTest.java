package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older album (game collection) screens, opened through util.IntentUtils, on the local server's album 31. */
@RunWith(RobolectricTestRunner.class)
public class OldAlbumScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** OLDA-07: users who collected album 31. */
    @Test
    public void collectionUsers() throws Exception {
        AlbumCollectionUserActivity activity = OldScreens.open(a -> IntentUtils.openAlbumCollectionUser(a, "31"));
        assertEquals(activity.getString(R.string.dynamic_message_follow_album), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-08: a comment on album 31 is posted and handed back to the list. */
    @Test
    public void albumComment() throws Exception {
        OldScreens.login();
        AlbumCommentActivity activity = OldScreens.start(AlbumCommentActivity.class, new Intent().putExtra("extra_album_id", "31"));
        ((android.widget.EditText) activity.findViewById(R.id.et_album_comment)).setText("Nice picks");
        OldScreens.tap(OldScreens.action(activity, 0));
        assertTrue(OldScreens.waitFor(activity::isFinishing));
    }

    /** OLDA-09: the comment list of album 31. */
    @Test
    public void albumCommentList() throws Exception {
        AlbumCommentListActivity activity = OldScreens.open(a -> IntentUtils.openAlbumCommentList(a, "31"));
        assertEquals(activity.getString(R.string.txt_album_comment), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-11: the album edit menu. */
    @Test
    public void albumEdit() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("extra_album_id", "31");
        bundle.putString("extra_name", "Quick games");
        bundle.putString("extra_label", "Puzzle");
        bundle.putString("extra_intro", "Games for a short break.");
        AlbumEditActivity activity = OldScreens.open(a -> IntentUtils.openAlbumEdit(a, bundle));
        assertEquals(activity.getString(R.string.txt_album_edit), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-12: the album intro editor. */
    @Test
    public void albumIntroEdit() throws Exception {
        OldScreens.login();
        AlbumIntroEditActivity activity = OldScreens.open(a -> IntentUtils.openAlbumIntroEdit(a, "31", "Games for a short break."));
        assertEquals(activity.getString(R.string.txt_album_intro_edit), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Games for a short break."));
    }

    /** OLDA-13: the album label editor lists the label types. */
    @Test
    public void albumLabelEdit() throws Exception {
        OldScreens.login();
        AlbumLabelEditActivity activity = OldScreens.open(a -> IntentUtils.openAlbumLabelEdit(a, "31", "1", "album"));
        assertEquals(activity.getString(R.string.txt_album_edit_label), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-14: the album name editor. */
    @Test
    public void albumNameEdit() throws Exception {
        OldScreens.login();
        AlbumNameEditActivity activity = OldScreens.open(a -> IntentUtils.openAlbumNameEdit(a, "31", "Quick games"));
        assertEquals(activity.getString(R.string.title_edit_album_name), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Quick games"));
    }

    /** OLDA-58: a new album, for game 1. */
    @Test
    public void newAlbum() throws Exception {
        OldScreens.login();
        NewAlbumActivity activity = OldScreens.open(a -> IntentUtils.openNewAlbum(a, "1"));
        assertEquals(activity.getString(R.string.txt_new_album), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-61: user 1002's albums. */
    @Test
    public void personalAlbum() throws Exception {
        PersonalAlbumActivity activity = OldScreens.open(a -> IntentUtils.openPersonalAlbum(a, "1002", 0));
        assertEquals(activity.getString(R.string.action_personal_album_list), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-64: favourite albums of user 1001. */
    @Test
    public void personalFavoriteAlbum() throws Exception {
        PersonalFavoriteAlbumActivity activity = OldScreens.open(a -> IntentUtils.openPersonalFavoriteAlbum(a, "1001", 0));
        assertEquals(activity.getString(R.string.action_personal_favorite_album), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-68: liked games and albums in two tabs. */
    @Test
    public void personalLike() throws Exception {
        PersonalLikeActivity activity = OldScreens.start(PersonalLikeActivity.class,
                new Intent().putExtra("extra_uid", "1002").putExtra("extra_type", 0));
        assertNotNull(activity.findViewById(R.id.container));
    }

    /** OLDA-81: a user's albums. */
    @Test
    public void userAlbum() throws Exception {
        UserAlbumActivity activity = OldScreens.start(UserAlbumActivity.class);
        assertEquals(activity.getString(R.string.title_user_album), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-10: album 31's detail lists its games. */
    @Test
    public void albumDetail() throws Exception {
        AlbumDetailActivity activity = OldScreens.open(a -> IntentUtils.openAlbumDetail(a, "31"));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-21: collecting game 1 into one of my albums (pop-up screen). */
    @Test
    public void collection() throws Exception {
        OldScreens.login();
        CollectionActivity activity = OldScreens.start(CollectionActivity.class, new Intent().putExtra("extra_game_id", "1"));
        assertNotNull(activity.getSupportFragmentManager().getFragments());
    }

    /** OLDA-22: add game 1 to an album list. */
    @Test
    public void collectionToList() throws Exception {
        OldScreens.login();
        CollectionToListActivity activity = OldScreens.start(CollectionToListActivity.class, new Intent().putExtra("extra_game_id", "1"));
        assertEquals(activity.getString(R.string.txt_add_to_list), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
