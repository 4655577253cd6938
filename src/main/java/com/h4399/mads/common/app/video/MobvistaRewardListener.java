/*
 * Receives MBridge reward video callbacks for one MobvistaVideoAd. Load results set or clear its
 * ready flag, and playback events go to its TrackingVideoListener. A close clears readiness and
 * posts a fresh load, so a new video is requested for the next show.
 */
package com.h4399.mads.common.app.video;

import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.common.cache.OpLog;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

class MobvistaRewardListener implements RewardVideoListener {

    final MobvistaVideoAd owner;

    MobvistaRewardListener(MobvistaVideoAd owner) {
        this.owner = owner;
    }

    /**
     * The app hears of load success only from this callback; onLoadSuccess below only logs.
     */
    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        owner.markReady();
        owner.listener.onLoadSuccess();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        owner.markNotReady();
        owner.listener.onLoadFailed(s);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        owner.listener.onVideoAdClicked();
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        owner.listener.onVideoCompleted();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        OpLog.info("MobvistaVideoAd", "-onLoadSuccess-s-");
    }

    /**
     * A show failure reaches the app as a video error, not as a load failure.
     */
    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        owner.listener.onVideoError(s);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        owner.listener.onAdShow();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Readiness is cleared before the close is forwarded, so isReady is already false when the
        // close is handled.
        owner.markNotReady();
        owner.listener.onAdClose();
        // 请求下一次
        MainThread.post(new LoadVideoTask(this));
    }

}
