package com.h4399.mads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;
import com.h4399.mads.listener.OnInterstitialAdListener;
import com.h4399.mads.listener.OnOpAdInitListener;
import com.h4399.mads.listener.OnVideoAdListener;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The ad jobs on the stand-in ad platforms: every load ends without an ad, through the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final List<String> events = new ArrayList<>();
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private Activity activity;

    private final OnBannerAdListener banner = new OnBannerAdListener() {
        public void onBannerLoaded(View bannerView) { events.add("banner loaded"); }
        public void onBannerFailed(String message) { events.add("banner failed: " + message); }
        public void onBannerClicked() { events.add("banner clicked"); }
        public void onBannerClosed() { events.add("banner closed"); }
    };
    private final OnInterstitialAdListener interstitial = new OnInterstitialAdListener() {
        public void onInterstitialLoaded() { events.add("interstitial loaded"); }
        public void onInterstitialLoadFailed(String msg) { events.add("interstitial failed: " + msg); }
        public void onInterstitialClicked() { events.add("interstitial clicked"); }
        public void onInterstitialClosed() { events.add("interstitial closed"); }
    };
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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Server slots: init reads the slot config from the server (the game id sent whole); the slots then load on their platform.
     * The server's slot 1 video loads on Pangle, shows and closes without a reward.
     */
    @Test
    public void initThenServerSlotsLoadOnTheirPlatforms() throws Exception {
        OpAdSDK.initMiniGameAd(activity, "app 1&2", new OnOpAdInitListener() {
            public void onSucceed() { events.add("init"); }
            public void onFailed(String s) { events.add("init failed: " + s); }
        });
        await(1);
        assertEquals("[init]", events.toString());
        assertTrue(server.received().toString(), server.received().toString().contains("game_id=app 1&2,"));

        new OpBannerAds2(activity, new BannerSize(320, 50), banner).preloadAd(activity);
        new OpInterstitialAds2(activity, interstitial).setAdErrorRetryTime(0);
        await(3);
        // banner on Mintegral (slot 2), interstitial on Pangle (slot 3)
        assertEquals("[init, banner failed: no ad fill, interstitial failed: code = 20001, message = no ad fill]",
                events.toString());
        OpVideoAds2 ads = new OpVideoAds2(activity, 0, video);
        await(4);
        ads.show(activity);
        await(6);
        assertEquals("[loaded, show, close]", events.subList(3, 6).toString());
        OpAdSDK.destroySDK();
    }

    /** A rewarded video from a JSON slot loads, shows and closes without a reward (no onVideoCompleted). */
    @Test
    public void rewardedVideoClosesWithoutReward() {
        String slot = "{\"platform\":\"Toutiao\",\"appId\":\"5001\",\"appSecret\":\"s\",\"unitId\":\"945\"}";
        OpVideoAds ads = new OpVideoAds(activity, slot, 0, video);
        shadowOf(Looper.getMainLooper()).idle();
        ads.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // After the close the next video is loaded at once.
        assertEquals("[loaded, show, close, loaded]", events.toString());
        // A second show after the close, before the next video loads, does not replay the spent ad.
        events.clear();
        ads.show(activity);
        ads.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, java.util.Collections.frequency(events, "show"));
    }

    /** JSON slots: a banner and an interstitial from a slot JSON fail to fill; a bad slot is a parameter error. */
    @Test
    public void jsonSlotsEndWithoutAd() throws Exception {
        String slot = "{\"platform\":\"Toutiao\",\"appId\":\"5001\",\"appSecret\":\"s\",\"unitId\":\"945\"}";
        new OpBannerAds(activity, new BannerSize(320, 50), slot, banner).preloadAd(activity);
        await(1);
        new OpBannerAds(activity, new BannerSize(320, 50), "{\"platform\":\"Toutiao\"}", banner).preloadAd(activity);
        await(2);
        assertEquals("[banner failed: code = 20001, message = no ad fill, banner failed: parameter error]",
                events.subList(0, 2).toString());
        events.clear();
        OpInterstitialAds ads = new OpInterstitialAds(activity, slot, interstitial);
        await(1);
        assertEquals("interstitial failed: code = 20001, message = no ad fill", events.get(0));
        assertEquals(false, ads.isReady());
    }

    /** The personalised-ads switch reaches both platforms (Pangle's personal_ads_type, Mintegral's do-not-track). */
    @Test
    public void personalizeSwitchReachesBothPlatforms() throws Exception {
        com.bytedance.sdk.openadsdk.TTAdSdk.init(activity, new com.bytedance.sdk.openadsdk.TTAdConfig.Builder().build());
        OpAdSDK.setPersonalizeEnabled(false);
        assertTrue(String.valueOf(field(pangleConfig(), "data")).contains("\"value\":\"0\""));
        assertEquals(true, field(MBridgeSDKFactory.getMBridgeSDK(), "doNotTrack"));
        OpAdSDK.setPersonalizeEnabled(true);
        assertTrue(String.valueOf(field(pangleConfig(), "data")).contains("\"value\":\"1\""));
        assertEquals(false, field(MBridgeSDKFactory.getMBridgeSDK(), "doNotTrack"));
    }

    private static Object pangleConfig() throws Exception {
        Field f = com.bytedance.sdk.openadsdk.TTAdSdk.class.getDeclaredField("config");
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
