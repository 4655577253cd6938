package com.h4399.mads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.h4399.mads.listener.OnVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpVideoAdsTest {

    /** SDK-43: a rewarded video from a JSON slot loads, shows and closes without a reward (no onVideoCompleted). */
    @Test
    public void rewardedVideoClosesWithoutReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        String slot = "{\"platform\":\"Toutiao\",\"appId\":\"5001\",\"appSecret\":\"s\",\"unitId\":\"945\"}";
        OpVideoAds ads = new OpVideoAds(activity, slot, 0, new OnVideoAdListener() {
            public void onAdClose() { events.add("close"); }
            public void onAdShow() { events.add("show"); }
            public void onLoadFailed(String message) { events.add("failed"); }
            public void onLoadSuccess() { events.add("loaded"); }
            public void onVideoAdClicked() { events.add("clicked"); }
            public void onVideoCompleted() { events.add("reward"); }
            public void onVideoError(String message) { events.add("error"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ads.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // After the close the next video is loaded at once.
        assertEquals("[loaded, show, close, loaded]", events.toString());
    }
}
