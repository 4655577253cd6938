/*
 * An interstitial ad that starts loading during construction, using interstitial platform data
 * from AdInitManager that is cached after the first fetch. Adapters get the fixed channel and the
 * SdkInfo app key. Unlike the JSON variant, this class does not store the activity in SdkInfo.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.InterstitialAdBase;
import com.h4399.mads.init.AdInitManager;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.interstitial.InterstitialAd;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnInterstitialAdListener;

/**
 * 插屏广告接口类
 */
public class OpInterstitialAds2 extends InterstitialAdBase {

	public OpInterstitialAds2(Activity context, OnInterstitialAdListener listener) {
		super(context, listener);
		// The listener proxy installed by the base constructor already exists here, so a load
		// failure can trigger a retry.
		preloadAd(context);
	}

	@Override
	protected void configurePlatform(InterstitialAd platform) {
		if (platform != null) {
			platform.setConfig(new AdResult(1,
					"4399GameCenter_mini", SdkInfo.getAppKey()));
		}
	}
	
	@Override
	public void preloadAd(Activity activity) {
		if (platformData != null) {
			loadPlatform(activity, platformData);
		} else {
			platformData = AdInitManager.getInstance().getInterstitialPlatformData();
			loadPlatform(activity, platformData);
		}
	}
}
