/*
 * Receives TouTiao load results for one TouTiaoInterstitialAd. The loaded ad is stored on the
 * owner and wired to its interaction listener. Caching reports loaded and marks the ad ready, and
 * errors report a load failure.
 */
package com.h4399.mads.interstitial;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class TouTiaoLoadCallback implements TTAdNative.FullScreenVideoAdListener {
    final TouTiaoInterstitialAd owner;

    TouTiaoLoadCallback(TouTiaoInterstitialAd interstitialAd) {
        owner = interstitialAd;
    }

    //视频广告详细回调
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // 缓存成功
        owner.listenerWrapper.onInterstitialLoaded();
        owner.markReady();
    }

    /**
     * The no-argument variant does nothing, so only the overload that receives the ad reports
     * loaded.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    /**
     * Code and message are joined into one string: code 5 with message "timeout" becomes "code =
     * 5, message = timeout".
     */
    @Override
    public void onError(int code, String message) {
        // 加载失败
        owner.listenerWrapper.onInterstitialLoadFailed("code = " + code + ", message = " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        owner.videoAd = ad;
        owner.setInteractionListener(ad);
    }

}
