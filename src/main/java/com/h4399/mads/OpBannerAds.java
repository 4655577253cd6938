/*
 * A banner ad whose platform configuration comes from a JSON string that the caller passes in. The
 * JSON is parsed on the first preloadAd and the result is cached in platformData, so later
 * preloads reuse it. Each adapter created by loadPlatform is configured with the fixed channel and
 * the app key from SdkInfo. Nothing loads until preloadAd is called.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.BannerAdBase;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.util.banner.BannerAdapter;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;

/**
 * banner广告接口类，使用配置文件
 */
public class OpBannerAds extends BannerAdBase {
	private String platformJson;

	public OpBannerAds(Activity activity, BannerSize adSizeIndex, String json, OnBannerAdListener listener) {
		super(activity, adSizeIndex, listener);
		// Stores the activity in SdkInfo before any load happens.
		SdkInfo.setContext(activity);
		this.platformJson = json;
	}
	@Override
	public void preloadAd(Activity activity) {
		if (platformData != null) {
			loadPlatform(activity, size, platformData);
		} else {
			// If parsing yields null, loadPlatform reports "parameter error", and the next preload
			// parses again.
			platformData = PlatformData.parseJson(platformJson);
			loadPlatform(activity, size, platformData);
		}
	}
	
	@Override
	protected void configurePlatform(BannerAdapter platform) {
		if (platform != null) {
			platform.setAdConfig(new AdResult(1,
					"4399GameCenter_mini", SdkInfo.getAppKey()));
		}
	}
}
