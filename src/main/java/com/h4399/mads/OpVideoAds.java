/*
 * A video ad configured from caller JSON, with an orientation code, that begins loading in its
 * constructor. The JSON is parsed on the first preload and cached, and every load passes the
 * stored orientation to the adapter. Unlike the other ad classes, adapters are configured with
 * AdResult(0) and not with the channel and app key.
 */
package com.h4399.mads;

import android.app.Activity;

import com.h4399.mads.base.VideoAdBase;
import com.h4399.mads.common.app.SdkInfo;
import com.h4399.mads.common.app.personalize.PersonalizeManager;
import com.h4399.mads.common.app.video.VideoAd;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.listener.OnVideoAdListener;

/**
 * 视频广告接口类，使用配置文件
 */
public class OpVideoAds extends VideoAdBase {
    //配置文件
    private String platformJson;
    //横竖屏
    private int orientation;

    public OpVideoAds(Activity activity, String json, int videoOrientation, OnVideoAdListener listener) {
        super(activity, listener);
        SdkInfo.setContext(activity);
        this.platformJson = json;
        this.orientation = videoOrientation;
        // Orientation and JSON are assigned first because preloadAd reads both; reversing the
        // order would load with orientation 0 and a null JSON.
        preloadAd(activity);
    }

    public static void setPersonalizeEnabled(boolean enable) {
        // Does the same as OpAdSDK.setPersonalizeEnabled.
        PersonalizeManager.apply(enable);
    }

    @Override
    protected void configurePlatform(VideoAd platform) {
        if (platform != null) {
            platform.setAdContext(new AdResult(0));
        }
    }

    @Override
    public void preloadAd(Activity activity) {
        if (platformData != null) {
            loadPlatform(activity, orientation, platformData);
        } else {
            // A null parse result makes loadPlatform report "parameter error", which the proxy may
            // retry.
            platformData = PlatformData.parseJson(platformJson);
            loadPlatform(activity, orientation, platformData);
        }
    }
}
