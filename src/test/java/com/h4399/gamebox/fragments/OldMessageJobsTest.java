package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.ChatGroupThreadActivity;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.ui.MyMessageActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.web.interfaces.AndroidChatGroupJsInterfaces;
import com.h4399.gamebox.util.IntentUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.widget.KJChatKeyboard;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older message centre and forum thread screens (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldMessageJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    private static Activity myMessages() throws Exception {
        OldJobs.login();
        return OldJobs.open(a -> IntentUtils.startActivityClass(a, MyMessageActivity.class));
    }

    /** A thread's page asks for its posts through the JS bridge (the page starts it: no JS runs here) and gets them back as script calls; a typed reply goes to the page's post and shows. */
    @Test
    public void readThread() throws Exception {
        OldJobs.login();
        ChatGroupThreadActivity activity = OldJobs.open(a -> IntentUtils.openChatGroupThread(a, "201", "301", false));
        OldScreens.hosts(activity, R.string.chat_group_thread_activity_name);
        WebView web = OldJobs.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/formus/chat_group_thread.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("formus/chat_group_thread.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("if (app && !app.getPostContent) { app.loadNextData(); }"));
        }
        AndroidChatGroupJsInterfaces js = (AndroidChatGroupJsInterfaces) shadowOf(web).getJavascriptInterface("ChatGroupInterfaces");
        js.loadNextData();
        assertTrue(OldJobs.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("The long bar.")));
        assertEquals("400", js.getReplyPid()); // page 1 of the answer sets the reply target
        KJChatKeyboard keyboard = OldJobs.find(activity.getWindow().getDecorView(), KJChatKeyboard.class);
        keyboard.getEditTextBox().setText("Nice opening moves");
        keyboard.getSendBtn().performClick();
        assertTrue(OldJobs.waitFor(() -> server.received().toString().matches("(?s).*message=Nice opening moves, pid=400, sign=[0-9a-f]{32}, tagid=201, tid=301.*")));
        assertTrue(OldJobs.waitFor(() -> shadowOf(web).getReloadInvocations() == 1));
        js.loadNextData(); // as the reloaded page does
        assertTrue(OldJobs.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("Nice opening moves")));
    }

    /** The recommended threads (nothing in the program adds this fragment; a pager would show it). */
    @Test
    public void recommendedThreads() throws Exception {
        ChatGroupRecommendThreadFragment fragment = ChatGroupRecommendThreadFragment.newInstance();
        FragmentActivity activity = OldJobs.host(fragment);
        fragment.setUserVisibleHint(true);
        assertTrue(OldJobs.showsSoon(activity, "Best opening moves?"));
    }

    /** The message centre puts a red dot on the social tab when it holds unread messages. */
    @Test
    public void messageCentreBadge() throws Exception {
        Activity activity = myMessages();
        View label = activity.findViewById(R.id.tv_dynamics);
        View badge = ((ViewGroup) label.getParent()).getChildAt(1);
        assertTrue(server.received().toString(), OldJobs.waitFor(() -> badge.getVisibility() == View.VISIBLE));
    }

    /** The social tab names its categories and counts the unread system notices. */
    @Test
    public void socialCounts() throws Exception {
        Activity activity = myMessages();
        assertTrue(server.received().toString(), OldJobs.showsSoon(activity, activity.getString(R.string.my_message_num, 1)));
        assertTrue(OldJobs.shows(activity.findViewById(R.id.pci_system), activity.getString(R.string.dynamic_message_system)));
    }

    /** The forum tab opens the forum likes, which list who liked one's post. */
    @Test
    public void forumLikes() throws Exception {
        Activity activity = myMessages();
        activity.findViewById(R.id.rl_chat_group).performClick();
        assertTrue(OldJobs.waitFor(() -> activity.findViewById(R.id.rl_like) != null));
        assertTrue(OldJobs.shows(activity.findViewById(R.id.rl_like), activity.getString(R.string.my_message_like)));
        activity.findViewById(R.id.rl_like).performClick();
        Activity likes = OldJobs.next();
        assertTrue(OldJobs.waitFor(() -> server.received().toString().contains("/fapi/notice-listByType")));
        List<NoticeInfo> notices = OldJobs.items(likes, R.id.lv_gamelist);
        assertEquals("Player Two", notices.get(0).getDetail().getFromNick());
    }

    /**
     * The forum tab of the main screen lists the boards by category and the hot threads (ten posted first: 12,
     * two pages); drawn up by a finger, the list reaches the last thread, its second page loaded on the way.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void forumHome() throws Exception {
        ModuleJobs.login();
        for (int i = 1; i <= 10; i++) {
            ModuleJobs.post("/fapi/post-thread", "tagid", "201", "kind_id", "1", "subject", "Thread " + i, "message", "Text " + i);
        }
        MainActivity main = OldJobs.start(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.rb_chat_group);
        View root = main.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        assertTrue(OldJobs.waitFor(() -> {
            OldScreens.frame(root);
            root.draw(screen); // frames drawn, as a phone draws them, move the pager to the tab
            for (View list : OldJobs.all(root, R.id.lv_gamelist)) {
                int[] at = new int[2];
                list.getLocationInWindow(at);
                if (list instanceof RecyclerView && at[0] == 0 && ((RecyclerView) list).getAdapter().getItemCount() > 3) {
                    return true;
                }
            }
            return false;
        }));
        assertTrue(OldJobs.shows(root, "Puzzle"));
        assertTrue(OldJobs.shows(root, "Block Stacker group"));
        // rows wrap their content: the first hot thread is on the first screen
        assertTrue(OldJobs.showsSoon(main, "Thread 10"));
        // the quarter-width tag cell lays its name under the icon: a word a line, not a letter
        android.widget.TextView tag = (android.widget.TextView) OldJobs.find(root, "Block Stacker group");
        assertTrue(tag.getWidth() >= tag.getPaint().measureText("Stacker"));
        int[] at = new int[2];
        OldJobs.find(root, "Thread 10").getLocationInWindow(at);
        assertTrue(at[1] < 1280);
        assertTrue(OldJobs.dragTo(main, "Welcome"));
        assertEquals(1, OldJobs.asked(server, "/v14/forum/threadList/list2.js"));
        View row = OldJobs.find(root, "Best opening moves?");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(OldJobs.shows(row, "Block Stacker group") && OldJobs.shows(row, "1")); // its board and reply count
    }

}
