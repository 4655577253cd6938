/*
 * Toutiao reward video ad built on TTAdSdk. load checks that the SDK class exists, remembers the
 * activity and orientation, wraps the app listener with the current ad context and creates a
 * TTAdNative. loadVideo then builds an AdSlot, and loadRewardAd starts the request with a
 * ToutiaoLoadListener, which stores the loaded ad here. show consumes that stored ad once.
 */
package com.h4399.mads.common.app.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnVideoAdListener;

public class ToutiaoVideoAd extends BaseVideoAd {

    TTRewardVideoAd rewardAd;
    TrackingVideoListener listener;
    /**
     * Created in load and used by every loadRewardAd call, including reloads after a close, so
     * load must run first.
     */
    private TTAdNative adNative;
    private Activity activity;
    /**
     * Read only by loadVideo, to choose the slot orientation.
     */
    private int orientation;

    public ToutiaoVideoAd(PlatformData platformData) {
        super(platformData);
    }

    @Override
    public void load(Activity activity, String unitId, int orientation, OnVideoAdListener listener) {

        final String target = "com.bytedance.sdk.openadsdk.TTRewardVideoAd";
        if (ClassChecker.isClassMissing(target)) {
            listener.onLoadFailed("not found target platform" + target);
            return;
        }

        this.activity = activity;
        this.orientation = orientation;
        this.listener = new TrackingVideoListener(this.platformData, listener, "ToutiaoVideoAd");
        this.listener.setRequestInfo(adContext);
        TTAdManager adManager = TTAdSdk.getAdManager();
        adNative = adManager.createAdNative(activity);
        loadVideo(activity, unitId);
    }

    public void loadVideo(Activity activity, String unitId) {
        // 激励视频广告参数
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unitId)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                //设置广告期望个数
                .setAdCount(2)
                // 当前广告的prime rit是否是支持deeplink的rit
                .setSupportDeepLink(true)
                // 设置视频的方向: 竖屏/横屏.
                .setOrientation(this.orientation == 0
                        ? 1 : 2)
                .setUserID("user123") //用户id
                .build();
        loadRewardAd(slot);
    }

    /**
     * Package-private so ReloadSlotTask can reissue a request with an existing slot.
     */
    void loadRewardAd(AdSlot slot) {
        adNative.loadRewardVideoAd(slot, new ToutiaoLoadListener(this, slot));
    }

    @Override
    public void show(Activity activity) {
        OpLog.info("ToutiaoVideoAd", "-call show-");
        if (this.rewardAd != null) {
            // The field is cleared before showing, so each loaded ad is shown at most once. A
            // second show reports not_ready until the next load stores a new ad.
            TTRewardVideoAd ad = this.rewardAd;
            this.rewardAd = null;
            ad.showRewardVideoAd(activity);
        } else if (listener != null) {
            listener.onLoadFailed("not_ready");
        }
    }

}
