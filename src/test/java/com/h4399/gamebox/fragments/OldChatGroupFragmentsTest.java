package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.ChatGroupChoiceTagActivity;
import com.h4399.gamebox.ui.ChatGroupPublishActivity;
import com.h4399.gamebox.ui.ChatGroupTagActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older forum screens (old-b's chat-group fragments in their old activities). */
@RunWith(RobolectricTestRunner.class)
public class OldChatGroupFragmentsTest {
    @Rule
    public final TestRule server = OldJobs.server();

    /** A board's page shows its header and a thread list per kind tab (its poster names readable). */
    @Test
    public void boardPage() throws Exception {
        ModuleJobs.login();
        ModuleJobs.post("/fapi/post-thread", "tagid", "201", "kind_id", "1", "subject", "Hello", "message", "Greetings");
        ChatGroupTagActivity activity = OldJobs.open(a -> IntentUtils.startClassWithChatGroupTag(a, ChatGroupTagActivity.class, "201"));
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker group"));
        ViewPager pager = activity.findViewById(R.id.stickNav_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, OldJobs.items(activity, R.id.lv_gamelist).size());
        assertTrue(OldJobs.showsSoon(activity, "Greetings")); // the posted thread's summary
        TextView poster = (TextView) OldJobs.find(activity.getWindow().getDecorView(), "Player One"); // its poster's name reads on the list's white
        assertTrue(ColorUtils.calculateContrast(poster.getCurrentTextColor(), Color.WHITE) >= 4.5);
        // the board clears its window's background: its page draws an opaque one of its own
        assertNull(activity.getWindow().getDecorView().getBackground());
        assertEquals(PixelFormat.OPAQUE, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getBackground().getOpacity());
    }

    /** The publish page names the board and its kinds, and asks for a title, then the content. */
    @Test
    public void publishPage() throws Exception {
        OldJobs.login();
        ChatGroupPublishActivity activity = OldJobs.open(a -> IntentUtils.startClassWithChatGroupTag(a, ChatGroupPublishActivity.class, "201"));
        OldScreens.hosts(activity, R.string.chat_group_publish_activity_name);
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker group"));
        assertTrue(OldJobs.showsSoon(activity, "Talk"));
        // the title box above the content box, each with its hint
        EditText title = activity.findViewById(R.id.et_title);
        EditText content = activity.findViewById(R.id.et_content);
        assertEquals(activity.getString(R.string.chat_group_publish_title_hint), title.getHint().toString());
        assertEquals(activity.getString(R.string.chat_group_publish_content_hint), content.getHint().toString());
        assertTrue(OldScreens.hasRoom(title) && OldScreens.hasRoom(content));
        assertTrue(title.getBottom() <= content.getTop());
    }

    /** Choosing a board lists the boards. */
    @Test
    public void chooseBoard() throws Exception {
        OldJobs.login();
        ChatGroupChoiceTagActivity activity = OldJobs.open(a -> IntentUtils.startActivityClass(a, ChatGroupChoiceTagActivity.class));
        OldScreens.listed(activity, R.string.chat_group_choice_tag_activity_name);
        assertTrue(OldJobs.showsSoon(activity, "Block Stacker group"));
    }
}
