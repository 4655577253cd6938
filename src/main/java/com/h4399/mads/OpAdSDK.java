/*
 * Static entry points that initialize the mini-game ads, release every loaded platform, and switch
 * personalized ads on or off.
 */
package com.h4399.mads;

import android.content.Context;

import com.h4399.mads.init.AdInitManager;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.platform.PlatformManager;
import com.h4399.mads.common.app.personalize.PersonalizeManager;
import com.h4399.mads.listener.OnOpAdInitListener;

public class OpAdSDK {
	private static final String CHANNEL_ID = "4399GameCenter_mini";

	/**
	 * 初始化
	 *
	 * @param context 应用上下文
	 * @param appKey  应用的唯一标识
	 */
	public static void initMiniGameAd(Context context, String appKey, OnOpAdInitListener listener) {
		// SdkInfo gets the context and key before the init manager starts, which uses the fixed
		// channel id and the same key and receives the listener unchanged.
		SdkInfo.init(context, appKey);
		AdInitManager.getInstance().init(CHANNEL_ID, appKey, listener);
	}

	/**
	 * 销毁sdk
	 */
	public static void destroySDK() {
		PlatformManager.getInstance().releaseAll();
	}

	/**
	 * 个性化
	 * @param enable
	 */
	public static void setPersonalizeEnabled(boolean enable) {
		PersonalizeManager.apply(enable);
	}
}
