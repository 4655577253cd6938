package com.h4399.gamebox.module.comment;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.settle;
import static com.h4399.gamebox.module.ModuleScreens.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.comment.publish.PublishCommentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the comment jobs rest on: what the pages refuse before a request, and the one-like rule. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private static int total() throws Exception {
        return ModuleJobs.apiData("/v20/comment/list/game1_new1.json").get("total").getAsInt();
    }

    /** A game comment longer than the page allows is refused before any request. */
    @Test
    public void commentTooLong() throws Exception {
        SignedInUser.login("1001");
        Bundle bundle = extras("key_game_id", "1");
        bundle.putInt("key_star", 0);
        Activity publish = open("/comment/game", bundle);
        int before = total();
        StringBuilder text = new StringBuilder();
        while (text.length() <= PublishCommentFragment.MAX_COMMENT_LENGTH) {
            text.append("Fun game. ");
        }
        ((EditText) publish.findViewById(R.id.widget_game_comment)).setText(text);
        ((RatingBar) publish.findViewById(R.id.rb_comment_star)).setRating(4);
        pause();
        publish.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(ShadowToast.showedToast(publish.getString(R.string.txt_comment_is_to_more)));
        settle();
        assertFalse(publish.isFinishing());
        assertEquals(before, total());
    }
}
