/*
 * Loads an express banner through TTAdSdk and wires the returned ad to listener classes that
 * report back through the wrapper. loadAd builds an AdSlot for one ad with the clamped size and
 * passes the result to ToutiaoLoadListener. That listener stores expressAd, calls bindInteraction
 * and renders the ad. ToutiaoInteractionListener then stores adView on a successful render.
 */
package com.h4399.mads.util.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.h4399.mads.internal.model.PlatformData;

public class ToutiaoBannerAdapter extends BannerAdapterBase{

    private TTAdNative adNative = null;

    View adView;

    TTNativeExpressAd expressAd;

    public ToutiaoBannerAdapter(PlatformData platformData) {
        super(platformData);
    }

    /**
     * 释放广告
     */
    @Override
    public void release() {
        if(expressAd != null){
            expressAd.destroy();
            // Only adView is cleared after destroy; expressAd keeps its reference.
            adView = null;
        }
    }

    @Override
    protected String getSdkClassName() {
        return "com.bytedance.sdk.openadsdk.TTAdNative";
    }

    @Override
    protected void loadAd(){
        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Same clamping as the other banner adapter: at least 320 by 50, so a requested 400 by 40
        // becomes 400 by 50.
        int width = 320, height = 50;
        if(this.bannerSize != null) {
            width  = Math.max(this.bannerSize.getWidth(), 320);
            height = Math.max(this.bannerSize.getHeight(), 50);
        }

        AdSlot slot = new AdSlot.Builder()
                //穿山甲广告位ID（代码位Id）
                .setCodeId(platformData.unitId)
                // 支持DeepLink的广告
                .setSupportDeepLink(true)
                // 一次拉取广告的数量
                .setAdCount(1)
                // 广告View的期望大小
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 100)
                .build();

        adNative.loadBannerExpressAd(slot, new ToutiaoLoadListener(this));
    }

    private void bindDislike(Activity activity, TTNativeExpressAd ad){
        ad.setDislikeCallback(activity, new ToutiaoDislikeListener(this));
    }

    final void bindInteraction(Activity activity, TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new ToutiaoInteractionListener(this));
        bindDislike(activity, ad);

        // A download listener is attached only for interaction type 4; other ads get only the
        // interaction and dislike listeners.
        if (ad.getInteractionType() != 4) {
            return;
        }

        ad.setDownloadListener(new ToutiaoDownloadListener(this));
    }
}
