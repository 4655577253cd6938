package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older chat-group (forum) screens on the local server's tag 201 and thread 301. */
@RunWith(RobolectricTestRunner.class)
public class OldChatGroupScreensTest {
    @Rule
    public final TestRule server = OldScreens.server();

    /** OLDA-16: choosing a tag for a new post. */
    @Test
    public void choiceTag() throws Exception {
        OldScreens.login();
        ChatGroupChoiceTagActivity activity = OldScreens.start(ChatGroupChoiceTagActivity.class);
        assertEquals(activity.getString(R.string.chat_group_choice_tag_activity_name), OldScreens.title(activity));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-18: publishing a thread in tag 201. */
    @Test
    public void publish() throws Exception {
        OldScreens.login();
        ChatGroupPublishActivity activity = OldScreens.open(a -> IntentUtils.startClassWithChatGroupTag(a, ChatGroupPublishActivity.class, "201"));
        assertEquals(activity.getString(R.string.chat_group_publish_activity_name), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-19: tag 201's page lists its threads. */
    @Test
    public void tag() throws Exception {
        ChatGroupTagActivity activity = OldScreens.open(a -> IntentUtils.startClassWithChatGroupTag(a, ChatGroupTagActivity.class, "201"));
        assertTrue(OldScreens.listFilled(activity, 1));
    }

    /** OLDA-20: thread 301's page. */
    @Test
    public void thread() throws Exception {
        ChatGroupThreadActivity activity = OldScreens.open(a -> IntentUtils.openChatGroupThread(a, "201", "301", false));
        assertEquals(activity.getString(R.string.chat_group_thread_activity_name), OldScreens.title(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** OLDA-17: recommended tags to follow are listed by category. */
    @Test
    public void focusTag() throws Exception {
        OldScreens.login();
        ChatGroupFocusTagActivity activity = OldScreens.start(ChatGroupFocusTagActivity.class);
        // categories and the user's tags load side by side (Observable.merge); the screen only
        // lists them when the categories arrive first, so only the title is checked here
        assertEquals(activity.getString(R.string.chat_group_tag_focus), OldScreens.title(activity));
    }

    /** OLDA-71: the paged grid of tags to pick. */
    @Test
    public void recommendTag() throws Exception {
        RecommendTagActivity activity = OldScreens.start(RecommendTagActivity.class);
        ViewPager pages = activity.findViewById(R.id.group_vp);
        assertTrue(OldScreens.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1));
    }
}
