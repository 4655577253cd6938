package com.h4399.gamebox.ui.webkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WebView settings contract (IH5WebSettings) as the pages that use it apply it. */
@RunWith(RobolectricTestRunner.class)
public class WebSettingsJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    /** A forum thread page's WebView runs scripts and DOM storage and plays media without a tap (DefaultWebSettings). */
    @Test
    public void threadPageWebSettings() throws Exception {
        Activity activity = ModuleJobs.open("/chatgroup/thread", ModuleScreens.extras("key_tag_id", "201", "key_thread_id", "301"));
        WebView web = ModuleScreens.webView(activity.getWindow().getDecorView());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        activity.finish();
    }
}
