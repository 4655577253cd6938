/*
 * Contract for each interstitial implementation: setConfig, then load to request an ad with
 * callbacks to a listener, isReady to poll, and show to display it.
 */
package com.h4399.mads.interstitial;

import android.app.Activity;

import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnInterstitialAdListener;

/**
 * 插屏广告基础接口
 */
public interface InterstitialAd {
    void load(Activity activity, String placementId, OnInterstitialAdListener listener);

    void setConfig(AdResult config);

    void show(Activity activity);

    boolean isReady();
}
