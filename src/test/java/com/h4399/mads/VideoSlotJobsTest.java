package com.h4399.mads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.h4399.mads.listener.OnOpAdInitListener;
import com.h4399.mads.listener.OnVideoAdListener;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rewarded video of the server's slot config (type 1) on the stand-in platforms. */
@RunWith(RobolectricTestRunner.class)
public class VideoSlotJobsTest {
    private final List<String> events = new ArrayList<>();
    private LocalServer server;
    private Activity activity;
    private final OnVideoAdListener video = new OnVideoAdListener() {
        public void onAdClose() { events.add("close"); }
        public void onAdShow() { events.add("show"); }
        public void onLoadFailed(String message) { events.add("failed: " + message); }
        public void onLoadSuccess() { events.add("loaded"); }
        public void onVideoAdClicked() { events.add("clicked"); }
        public void onVideoCompleted() { events.add("reward"); }
        public void onVideoError(String message) { events.add("error"); }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        OpAdSDK.destroySDK();
        server.stop();
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** SDK-44: after init the server's slot 1 video loads on Pangle, shows and closes without a reward. */
    @Test
    public void serverSlotVideoClosesWithoutReward() throws Exception {
        OpAdSDK.initMiniGameAd(activity, "app1", new OnOpAdInitListener() {
            public void onSucceed() { events.add("init"); }
            public void onFailed(String s) { events.add("init failed: " + s); }
        });
        await(1);
        OpVideoAds2 ads = new OpVideoAds2(activity, 0, video);
        await(2);
        ads.show(activity);
        await(4);
        assertEquals("[init, loaded, show, close]", events.subList(0, 4).toString());
    }
}
