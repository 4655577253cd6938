package com.h4399.gamebox.module.album;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;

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

    /** MODA-17: an album with a name but no tag is refused on the page; the server holds no new album. */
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
}
