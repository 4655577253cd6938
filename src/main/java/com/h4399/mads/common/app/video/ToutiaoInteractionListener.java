/*
 * Playback callbacks of one loaded TTRewardVideoAd. They reach back through the load listener to
 * the ToutiaoVideoAd, whose TrackingVideoListener receives the forwarded events. A close clears
 * readiness, reports the close and posts a reload with the same slot.
 */
package com.h4399.mads.common.app.video;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.common.cache.OpLog;

class ToutiaoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final ToutiaoLoadListener owner;

    ToutiaoInteractionListener(ToutiaoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        owner.owner.listener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        owner.owner.listener.onVideoAdClicked();
    }

    @Override
    public void onAdClose() {
        owner.owner.markNotReady();
        owner.owner.listener.onAdClose();
       // 请求下一次
        MainThread.post(new ReloadSlotTask(this));
    }

    @Override
    public void onVideoComplete() {
        OpLog.info("ToutiaoVideoAd", "-onVideoComplete()-");
    }

    @Override
    public void onVideoError() {
        owner.owner.listener.onVideoError("-onVideoError-");
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {
        OpLog.info("ToutiaoVideoAd", "-onRewardArrived-");
        owner.owner.listener.onVideoCompleted();
    }

    @Override
    public void onSkippedVideo() {
        OpLog.info("ToutiaoVideoAd", "-onSkippedVideo-");
    }

}
