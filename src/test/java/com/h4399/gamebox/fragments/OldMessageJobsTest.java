package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.ui.MyMessageActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidChatGroupJsInterfaces;
import com.h4399.gamebox.util.IntentUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older message centre and forum thread screens (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldMessageJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        GBUserManager.getInstance().logout(null);
        server.stop();
    }

    private static Activity myMessages() throws Exception {
        OldJobs.login();
        return OldJobs.open(a -> IntentUtils.startActivityClass(a, MyMessageActivity.class));
    }




    /** OLDB-47: a thread's page asks for its posts through the JS bridge and gets them back as script calls. */
    @Test
    public void readThread() throws Exception {
        Activity activity = OldJobs.open(a -> IntentUtils.openChatGroupThread(a, "201", "301", false));
        WebView web = OldJobs.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/formus/chat_group_thread.html", shadowOf(web).getLastLoadedUrl());
        ((AndroidChatGroupJsInterfaces) shadowOf(web).getJavascriptInterface("ChatGroupInterfaces")).loadNextData();
        assertTrue(OldJobs.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("The long bar.")));
    }

    /** OLDB-46: the recommended threads (nothing in the program adds this fragment; a pager would show it). */
    @Test
    public void recommendedThreads() throws Exception {
        ChatGroupRecommendThreadFragment fragment = ChatGroupRecommendThreadFragment.newInstance();
        FragmentActivity activity = OldJobs.host(fragment);
        fragment.setUserVisibleHint(true);
        assertTrue(OldJobs.showsSoon(activity, "Best opening moves?"));
    }
}
