package com.h4399.gamebox.module.community;

import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab's pages, hosted by CommunityPageFragment as the main screen hosts it at a position, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    private static FragmentActivity host(int position) {
        FragmentActivity activity = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        Fragment page = CommunityPageFragment.Companion.newInstance(position);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return activity;
    }

    /** The recommend page's write button opens the circle choice for a signed-in user who passed the etiquette quiz. */
    @Test
    public void communityRecommendCreate() throws Exception {
        SignedInUser.login("1001");
        CommentStorage.getInstance().setEtiquetteTested(true);
        ModuleJobs.routeFromThisApp();
        FragmentActivity activity = host(0);
        ModuleJobs.pause();
        activity.findViewById(R.id.iv_create_chat_thread).performClick();
        Intent next = ModuleJobs.nextIntent();
        assertEquals("com.h4399.gamebox.module.chatgroup.choice.ChatGroupChoiceTagActivity", next.getComponent().getClassName());
    }

    /** The reviews page lists the server's review feed. */
    @Test
    public void communityReviews() throws Exception {
        FragmentActivity activity = host(1);
        assertTrue(ModuleScreens.texts(activity), waitFor(() -> ModuleScreens.shows(activity, "Very relaxing.")));
    }

    /** The forum page lists the circle categories with their circles; a circle opens its page. */
    @Test
    public void communityForum() throws Exception {
        ModuleJobs.routeFromThisApp();
        FragmentActivity activity = host(2);
        assertTrue(ModuleScreens.texts(activity), waitFor(() -> ModuleScreens.shows(activity, "Block Stacker group")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(activity, "Block Stacker group"));
        Intent next = ModuleJobs.nextIntent();
        assertEquals("201", next.getStringExtra("key_tag_id"));
    }
}
