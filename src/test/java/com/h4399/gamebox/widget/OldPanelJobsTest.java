package com.h4399.gamebox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.GameCommentActivity;
import com.h4399.gamebox.ui.NewAlbumActivity;
import com.h4399.gamebox.ui.PersonalAlbumActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PersonalInfoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The older pop-up panels, menus and dialogs, opened from the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class OldPanelJobsTest {
    /** The old screens' tap gate (CommonUtils) keeps the comment send tap: let its window pass before the next class. */
    @AfterClass
    public static void letTapGateReopen() throws InterruptedException {
        Thread.sleep(1550);
    }

    @Rule
    public final OldScreens.Server server = OldScreens.server();

    @After
    public void tearDown() {
        // lets the injected click listeners take clicks again (they re-enable through the main looper)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Personal info shows the user's rows; the head row opens the photo panel, whose album button opens the single-picture picker. */
    @Test
    public void headRowOpensPhotoPanelThenAlbum() throws Exception {
        GBUserInfo user = OldScreens.login();
        Activity activity = ModuleJobs.started(Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup()).get();
        GBPersonalInfoItem nick = activity.findViewById(R.id.item_nick);
        assertTrue(OldScreens.waitFor(() -> user.getDisplayName().equals(((TextView) nick.findViewById(R.id.tv_content)).getText().toString())));
        // a row taken out and put back still takes its text
        ViewGroup rows = (ViewGroup) nick.getParent();
        int at = rows.indexOfChild(nick);
        rows.removeView(nick);
        rows.addView(nick, at);
        nick.setContent("Again");

        activity.findViewById(R.id.item_head).performClick();
        GBChoicePhotoLayout panel = Popups.find(GBChoicePhotoLayout.class);
        assertNotNull(panel);
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);
        // Photo, Album and Cancel in words, in a panel at the bottom of the screen
        OldScreens.frame(panel);
        assertEquals(1280, ((View) panel.findViewById(R.id.tv_cancel).getParent()).getBottom());
        assertNotNull(find(panel, activity.getString(R.string.old_a_choice_photo_photo)));
        assertNotNull(find(panel, activity.getString(R.string.txt_cancel)));
        find(panel, activity.getString(R.string.old_a_choice_photo_album)).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    /** On the own album list, "manage" drops a text menu; "create" in it opens the new-album screen and closes the menu. */
    @Test
    public void albumManageMenuOpensNewAlbum() throws Exception {
        OldScreens.login();
        Intent intent = new Intent().putExtra("extra_uid", "1001").putExtra("extra_type", 1);
        Activity activity = ModuleJobs.started(Robolectric.buildActivity(PersonalAlbumActivity.class, intent).setup()).get();
        String manageText = activity.getString(R.string.personal_album_manage);
        assertTrue(OldScreens.waitFor(() -> find(activity.getWindow().getDecorView(), manageText) != null));
        TextView manage = find(activity.getWindow().getDecorView(), manageText);
        manage.performClick();
        GBTextMenu menu = Popups.find(GBTextMenu.class);
        assertNotNull(menu);
        TextView create = find(menu, activity.getString(R.string.personal_album_create));
        create.performClick();
        assertEquals(NewAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(Popups.find(GBTextMenu.class));
        assertFalse(manage.isSelected());
    }

    /** Sending a game comment shows the "sending" dialog until the server answers, then hands the comment back. */
    @Test
    public void commentSendingDialogUntilReply() throws Exception {
        OldScreens.login();
        Intent intent = new Intent().putExtra("game_id", "1001").putExtra("extra_type", "game");
        GameCommentActivity activity = ModuleJobs.started(Robolectric.buildActivity(GameCommentActivity.class, intent).setup()).get();
        ((TextView) activity.findViewById(R.id.et_game_comment)).setText("Great little game");
        activity.findViewById(R.id.btn_comment_isuue).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dlg_comment_txt), ((TextView) sending.findViewById(R.id.loading_text)).getText().toString());
        assertTrue(sending.isShowing());
        assertTrue(OldScreens.waitFor(activity::isFinishing));
        assertFalse(sending.isShowing());
        CommentInfo sent = (CommentInfo) shadowOf(activity).getResultIntent().getSerializableExtra("extra_comment");
        assertEquals("Great little game", sent.getContent());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
