/*
 * A banner ad that takes its platform data from AdInitManager rather than from caller JSON. The
 * data is fetched on the first preloadAd and cached in platformData for later preloads. Each
 * created adapter gets the fixed channel and the SdkInfo app key. The constructor does not load
 * anything.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.BannerAdBase;
import com.h4399.mads.init.AdInitManager;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.util.banner.BannerAdapter;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;

/**
 * banner广告接口类
 */
public class OpBannerAds2 extends BannerAdBase {

	public OpBannerAds2(Activity activity, BannerSize adSizeIndex,
			OnBannerAdListener listener) {
		super(activity, adSizeIndex, listener);
	}

	@Override
	protected void configurePlatform(BannerAdapter platform) {
		if (platform != null) {
			platform.setAdConfig(new AdResult(1,
					"4399GameCenter_mini", SdkInfo.getAppKey()));
		}
	}

	@Override
	public void preloadAd(Activity activity) {
		if (platformData != null) {
			loadPlatform(activity, size, platformData);
		} else {
			// A null result makes loadPlatform report "parameter error", and the next preload asks
			// the manager again.
			platformData = AdInitManager.getInstance().getBannerPlatformData();
			loadPlatform(activity, size, platformData);
		}
	}
}
