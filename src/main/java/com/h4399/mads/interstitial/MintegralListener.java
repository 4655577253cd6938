/*
 * Receives Mintegral interstitial events for one MintegralInterstitialAd and turns some of them
 * into calls on the owner's wrapper. Resource load success reports loaded and marks the ad ready.
 * Resource load failure and show failure both report a load failure. A click reports a click, and
 * a close starts a new load. The remaining events are only logged. Every owner.listenerWrapper
 * call depends on load having set the wrapper before doLoad registered this listener.
 */
package com.h4399.mads.interstitial;

import com.h4399.mads.common.cache.OpLog;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

class MintegralListener implements NewInterstitialListener {
    final MintegralInterstitialAd owner;

    MintegralListener(MintegralInterstitialAd mintegralInterstitialAd) {
        owner = mintegralInterstitialAd;
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        //此回调返回广告素材展示成功
        OpLog.debug(MintegralInterstitialAd.TAG, "onAdShow: " + ids.toString());

    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        //此回调返回广告素材展示失败，发生异常
        OpLog.debug(MintegralInterstitialAd.TAG, "onShowFail: " + errorMsg + " " + ids.toString());
        // A failed show reaches the app as onInterstitialLoadFailed, carrying the SDK's error
        // message.
        owner.listenerWrapper.onInterstitialLoadFailed(errorMsg);
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        //此回调返回视频关闭及关闭状态下的激励奖励信息
        OpLog.debug(MintegralInterstitialAd.TAG, "onAdClose: " + "isCompleteView：" + rewardInfo.isCompleteView() + " " + ids.toString());
        // doLoad builds a new handler and requests the next ad. The app's onInterstitialClosed is
        // not called from this path.
        owner.doLoad();
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        //此回调返回广告点击的行为
        OpLog.debug(MintegralInterstitialAd.TAG, "onAdClicked: " + ids.toString());
        owner.listenerWrapper.onInterstitialClicked();
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
        //此回调返回playable广告endcard展示的行为
        OpLog.debug(MintegralInterstitialAd.TAG, "onEndcardShow: " + ids.toString());
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        //此回调返回广告素材播放完毕的行为
        OpLog.debug(MintegralInterstitialAd.TAG, "onVideoComplete: " + ids.toString());
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
        OpLog.debug(MintegralInterstitialAd.TAG, rewardInfo.isCompleteView() ? "Video playback/playable is complete." : "Video playback/playable is not complete.");
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds ids) {
        // Campaign load success only logs; readiness waits for onResourceLoadSuccess.
        OpLog.debug(MintegralInterstitialAd.TAG, "onLoadCampaignSuccess: " + Thread.currentThread() + " " + ids.toString());
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        //此回调返回素材加载成功
        OpLog.debug(MintegralInterstitialAd.TAG, "onResourceLoadSuccess: " + Thread.currentThread() + " " + ids.toString());
        // The app hears loaded first, then the ready flag is set. If the posted notifier runs at
        // once, isReady may still be false inside onInterstitialLoaded.
        owner.listenerWrapper.onInterstitialLoaded();
        owner.markReady();

    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
        //此回调返回素材加载失败
        OpLog.debug(MintegralInterstitialAd.TAG, "onResourceLoadFail errorMsg: " + errorMsg + " " + ids.toString());
        // The app receives the SDK's error message unchanged.
        owner.listenerWrapper.onInterstitialLoadFailed(errorMsg);
    }
}
