/*
 * Handles display events of a loaded TouTiao full-screen video. A bar click reports a click, and a
 * close reports closed and then calls doLoad to fetch the next ad. Show, completion and skip
 * events are ignored.
 */
package com.h4399.mads.interstitial;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class TouTiaoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final TouTiaoInterstitialAd owner;

    TouTiaoInteractionListener(TouTiaoInterstitialAd interstitialAd) {
        owner = interstitialAd;
    }

    @Override
    public void onAdShow() {
        // 显示了一次
    }

    @Override
    public void onAdVideoBarClick() {
        // 点击了一次
        owner.listenerWrapper.onInterstitialClicked();
    }

    /**
     * Reporting the close before reloading means the app hears of it before the next request is
     * sent.
     */
    @Override
    public void onAdClose() {
        // 关闭事件
        owner.listenerWrapper.onInterstitialClosed();
        // for next one
        owner.doLoad();
    }

    @Override
    public void onVideoComplete() {
        // 播放完毕
    }

    @Override
    public void onSkippedVideo() {
        // 跳过视屏
    }
}
