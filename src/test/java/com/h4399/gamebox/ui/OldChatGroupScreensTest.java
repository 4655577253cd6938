package com.h4399.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;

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

    /** Recommended tags to follow are listed by category; with none followed, the header says so. */
    @Test
    public void focusTag() throws Exception {
        OldScreens.login();
        ChatGroupFocusTagActivity activity = OldScreens.start(ChatGroupFocusTagActivity.class);
        // categories and the user's tags load side by side (Observable.merge); whichever reply
        // comes first, the categories' tags are listed
        assertEquals(activity.getString(R.string.chat_group_tag_focus), OldScreens.title(activity));
        assertTrue(OldScreens.shows(activity, "Block Stacker group"));
        // user 1001 follows no group yet: the header says so
        assertTrue(OldScreens.shows(activity, activity.getString(R.string.chat_group_focus_tag_no_data)));
    }

    /** The paged grid of tags to pick. */
    @Test
    public void recommendTag() throws Exception {
        RecommendTagActivity activity = OldScreens.start(RecommendTagActivity.class);
        ViewPager pages = activity.findViewById(R.id.group_vp);
        assertTrue(OldScreens.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1));
    }
}
