/*
 * Shared loading logic for banner ads. Subclasses provide the platform data in preloadAd and then
 * call loadPlatform, which initializes the platform, creates an adapter through AdapterFactory,
 * lets the subclass configure it, and starts the banner load. Callbacks reach the caller through a
 * null-tolerant proxy.
 */
package com.h4399.mads.base;

import android.app.Activity;

import com.h4399.mads.util.banner.AdapterFactory;
import com.h4399.mads.util.banner.BannerAdapter;
import com.h4399.mads.platform.PlatformManager;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.platform.model.BannerSize;
import com.h4399.mads.listener.OnBannerAdListener;

public abstract class BannerAdBase {
	public static final String TAG = "BannerAd";
	protected PlatformData platformData;

	protected OnBannerAdListener listener;

	protected BannerSize size;
	protected BannerAdapter platform;

	public BannerAdBase(Activity activity, BannerSize adSizeIndex, OnBannerAdListener listener) {
		this.size = adSizeIndex;
		// Wrapping the listener means a null caller listener never causes a failure when callbacks
		// fire.
		this.listener = new BannerListenerProxy(this, listener);
	}
	public abstract void preloadAd(Activity activity);

	/**
	 * 配置platform
	 *
	 * @param platform 要配置的平台
	 */
	protected abstract void configurePlatform(BannerAdapter platform);

	protected void loadPlatform(Activity activity, BannerSize bannerSize, PlatformData platformData) {
		if (platformData == null) {
			//配置信息错误
			listener.onBannerFailed("parameter error");
			return;
		}
		// The platform is initialized before the adapter is created, on every load.
		PlatformManager.getInstance().initPlatform(platformData);
		//创建当前指定平台的adapter
		platform = AdapterFactory.getInstance().createAdapter(platformData);
		if (platform != null) {
			configurePlatform(platform);
			// Results arrive on the proxy listener, not directly on the caller's listener.
			platform.loadBanner(activity, platformData.unitId, bannerSize, listener);
		} else {
			if (listener != null) {
				listener.onBannerFailed("not found target platform");
			}
		}
	}

	public void destroy() {
		// The adapter is released and dropped, and the data and listener are cleared, so a later
		// preload fetches or parses its data again.
		if (null != platform) {
			platform.release();
			platform = null;
		}
		this.platformData = null;
		this.listener = null;
	}
}
