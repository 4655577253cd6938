package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.settle;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.extras;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.vote.VoteSuccessDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the album jobs rest on: what the pages refuse and what the server refuses, and what each then shows. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** An album with a name but no tag is refused on the page; the server holds no new album. */
    @Test
    public void createNeedsTag() throws Exception {
        SignedInUser.login("1001");
        Activity create = open("/album/create", new Bundle());
        ((EditText) create.findViewById(R.id.edit_album_title)).setText("Short breaks");
        pause();
        create.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ShadowToast.showedToast(create.getString(R.string.txt_album_label_no_empty)));
        settle();
        assertFalse(create.isFinishing());
        assertEquals(0, ModuleJobs.apiData("/v20/album/list/1001_1.json").getAsJsonArray("list").size());
    }

    /**
     * A vote of two spends two of the user's three tickets and adds two; with one ticket left a second vote of
     * two is refused on the sheet, and the count stays 2.
     */
    @Test
    public void voteSpendsTickets() throws Exception {
        SignedInUser.login("1001");
        FragmentActivity detail = ModuleJobs.open("/album/detail", extras("key_album_id", "31"));
        waitFor(() -> shows(detail, "Quick games"));
        FragmentManager fm = detail.getSupportFragmentManager();
        for (int i = 0; i < 2; i++) {
            pause();
            detail.findViewById(R.id.rl_album_support).performClick();
            waitFor(() -> fm.findFragmentByTag("album_vote_tag") != null);
            DialogFragment sheet = (DialogFragment) fm.findFragmentByTag("album_vote_tag");
            android.widget.TextView tickets = sheet.getDialog().findViewById(R.id.tv_ticket_num);
            waitFor(() -> tickets.length() > 0); // the sheet's vote info, which its own request brings
            assertEquals(i == 0 ? "3" : "1", tickets.getText().toString());
            sheet.getDialog().findViewById(R.id.tv_two_vote).performClick();
            pause();
            sheet.getDialog().findViewById(R.id.tv_vote_btn).performClick();
            if (i == 0) {
                assertTrue(waitFor(() -> fm.findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG) != null));
                ((DialogFragment) fm.findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG)).dismiss();
                sheet.dismiss();
                assertTrue(waitFor(() -> fm.findFragmentByTag("album_vote_tag") == null));
            }
        }
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.txt_album_ticket_less)));
        settle();
        assertFalse(fm.findFragmentByTag(VoteSuccessDialogFragment.VOTE_SUCCESS_TAG) != null);
        assertEquals(2, ModuleJobs.apiData("/v20/album/detail/31.json").get("vote_count").getAsInt());
    }
}
