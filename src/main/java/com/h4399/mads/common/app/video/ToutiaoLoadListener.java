/*
 * Receives the result of one Toutiao reward video load and keeps the AdSlot, so a later reload can
 * reuse it.
 */
package com.h4399.mads.common.app.video;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.h4399.mads.common.cache.OpLog;

class ToutiaoLoadListener implements TTAdNative.RewardVideoAdListener {

    final ToutiaoVideoAd owner;
    final AdSlot slot;

    ToutiaoLoadListener(ToutiaoVideoAd owner, AdSlot slot) {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public void onError(int i, String s) {
        owner.markNotReady();
        OpLog.info("ToutiaoVideoAd", "-onError-" + s);
        owner.listener.onLoadFailed(s);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // Readiness is raised as soon as the ad object arrives, while the app hears onLoadSuccess
        // only once the video is cached below.
        owner.markReady();
        // Storing the ad here is what lets show play it; each new load replaces the previous one.
        owner.rewardAd = ttRewardVideoAd;
        owner.rewardAd.setRewardAdInteractionListener(new ToutiaoInteractionListener(this));
        owner.rewardAd.setDownloadListener(new ToutiaoDownloadListener(this));
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        owner.listener.onLoadSuccess();
    }

}
