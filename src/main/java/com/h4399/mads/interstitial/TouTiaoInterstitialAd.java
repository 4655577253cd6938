/*
 * TouTiao version of the interstitial. doLoad creates a TTAdNative from the stored activity and
 * requests a full-screen video for the unit id. TouTiaoLoadCallback stores the loaded ad in
 * videoAd and attaches TouTiaoInteractionListener. show displays the stored ad once and clears it,
 * so each load allows one show.
 */
package com.h4399.mads.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.h4399.mads.internal.model.PlatformData;

public class TouTiaoInterstitialAd extends BaseInterstitialAd {

    TTFullScreenVideoAd videoAd;
    private TTAdNative adNative = null;

    public TouTiaoInterstitialAd(PlatformData info) {
        super(info);
    }

    /**
     * The parameter is not used. The listener is attached to the videoAd field, which the load
     * callback assigns just before calling this.
     */
    void setInteractionListener(TTFullScreenVideoAd ad) {
        videoAd.setFullScreenVideoAdInteractionListener(new TouTiaoInteractionListener(this));
    }

    @Override
    protected void doLoad() {
        //step1:创建TTAdNative对象
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step2:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformData.unitId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .build();
        //step3:调用loadFullScreenVideoAd
        adNative.loadFullScreenVideoAd(adSlot, new TouTiaoLoadCallback(this));
    }

    @Override
    public void show(Activity activity) {
        // A null activity or no stored ad reports not_ready through the load-failed callback.
        // Before any load, listenerWrapper is null and nothing is reported.
        if (videoAd != null && activity != null) {
            videoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Clearing videoAd makes a second show before the next load report not_ready. The
            // ready flag is not reset.
            videoAd = null;
        } else if (listenerWrapper != null) {
            listenerWrapper.onInterstitialLoadFailed("not_ready");
        }
    }

    @Override
    protected String getAdClassName() {
        // load checks that this class exists to decide whether the TouTiao SDK is present.
        return "com.bytedance.sdk.openadsdk.TTAdNative";
    }

}
