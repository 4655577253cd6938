/*
 * An interstitial ad configured from caller-supplied JSON that starts loading as soon as it is
 * constructed. The JSON is parsed on the first preload and cached in platformData, so retries
 * reuse the same platform data. Adapters are configured with the fixed channel and the SdkInfo app
 * key.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.InterstitialAdBase;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.interstitial.InterstitialAd;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnInterstitialAdListener;

/**
 * 插屏广告接口类，使用配置文件
 */
public class OpInterstitialAds extends InterstitialAdBase {
	//平台配置信息
	private String platformJson;
	
	public OpInterstitialAds(Activity context, String json, OnInterstitialAdListener listener) {
		super(context, listener);
		SdkInfo.setContext(context);
		platformJson = json;
		// Runs only after platformJson is set, because preloadAd parses it; the base constructor
		// has already installed the listener proxy that load results go to.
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
			// A null parse result is reported as "parameter error" through the retrying listener
			// proxy.
			platformData = PlatformData.parseJson(platformJson);
			loadPlatform(activity, platformData);
		}
	}
}
